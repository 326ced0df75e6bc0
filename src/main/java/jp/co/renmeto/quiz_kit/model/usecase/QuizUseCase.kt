/*
 * Declares what the challenge list shows for a quiz: an image resource, a count text and a title.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuiz

interface QuizUseCase {
    fun imageResID(quiz: IQuiz): Int
    fun mantenCount(quiz: IQuiz): String
    fun mantenName(quiz: IQuiz): String
}
