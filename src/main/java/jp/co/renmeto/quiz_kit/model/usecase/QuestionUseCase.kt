/*
 * Declares how a Question yields its result title as ruby-annotated text and an optional result
 * answer.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.question.Question

interface QuestionUseCase {
    fun resultTitle(question: Question): AnnotatedStringWithRuby
    fun resultAnswer(question: Question): String?
}
