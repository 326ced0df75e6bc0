/*
 * Specialises KanjiKakiQuestion so its furigana comes from description2 and its furigana location
 * is fixed.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class YojijyukugoQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : KanjiKakiQuestion(quizCategory, csvArray) {
    override val answerExplanation: String
        get() {
            // Puts the description, with the parenthesised answer applied by replace, on a line
            // above the inherited explanation.
            return description.replace("", "($answer)") + "\n" + super.answerExplanation
        }

    // ふりがなは description2 から求めるため、設定された値は保持するだけで参照しない
    override var furigana: String = ""
        get() = super.description2
        set(value) {
            field = value
        }

    /**
     * Always follows the derived furigana, so it tracks description2.
     */
    override var furiganaLength: Int = 0
        get() = furigana.length
        set(value) {
            field = value
        }

    /**
     * Always reports -1, whatever was assigned.
     */
    override var furiganaLocation: Int = 0
        get() = -1
        set(value) {
            field = value
        }
}
