/*
 * Multiple-choice question with choices in fixed order, caching one answer kind per choice,
 * computed lazily through answerForString.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

open class MCOQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : MCQuestion(quizCategory, csvArray) {
    val myAnswerKinds:List<AnswerKind> by lazy {
        choices.map { answerForString(it) }
    }

    override val answerKinds: List<AnswerKind>
        get() = myAnswerKinds

    override val isRandomChoices: Boolean
        get() = false
}
