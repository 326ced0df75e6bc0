/*
 * Reading question whose explanation puts the answer in parentheses after the target text, then
 * adds the base and extra explanations.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

class KanjiYomiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {
    val myAnswerExplanation:String  by lazy {
        val base = if (super.description2.isBlank()) super.description else super.description2
        // For example, '漢字を読む' with base '漢字' and answer 'かんじ' gives '漢字(かんじ)を読む'.
        super.description.replace(base, "$base($answer)") + "\n" +
        super.answerExplanation + "\n" + super.extraDescription
    }

    override val answerExplanation: String
        get() = myAnswerExplanation
}
