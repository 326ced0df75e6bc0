/*
 * Question whose explanation is a single full-width space and whose description2 is computed once,
 * at construction, from the description.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class KanjiDowasureQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    override val answerExplanation: String
        get() = "\u3000" // zenkaku space


    override val description2: String
        get() = myDescription2

    private val myDescription2:String

    init {
        // 平仮名部分を取り除いた説明文
        val result = HIRAGANA_REGEX.find(description)
        // replace removes every occurrence of the first hiragana run, e.g. '漢字をかく' matches 'をかく'
        // and becomes '漢字'.
        myDescription2 = if (result != null) description.replace(result.value, "") else description
    }
    companion object {
        val HIRAGANA_REGEX = "[\\u3040-\\u309F]+".toRegex()
    }
}
