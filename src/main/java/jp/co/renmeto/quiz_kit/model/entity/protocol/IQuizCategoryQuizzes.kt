/*
 * Exposes a category's loaded quizzes and a non-null special quiz.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

interface IQuizCategoryQuizzes {
    val loadedQuizzes: List<IQuiz>
    val specialQuiz: IQuiz
}
