package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * The empty quiz of a category that has no quizzes: no questions, nothing recorded, and it can't
 * be challenged.
 */
class NullQuiz(quizCategory: QuizCategory) : Quiz(quizCategory, "null_quiz", "", "", 0, 0, "", listOf()) {
    /**
     * Nothing about this quiz or its questions is ever saved.
     */
    override val quizRecordable: Boolean get() = false
    override val questionRecordable: Boolean get() = false
    override val hasNextButton: Boolean = false
    /**
     * Next and previous both stay on this quiz, so navigation never leaves it.
     */
    override fun nextQuiz(): Quiz = this
    override fun prevQuiz(): Quiz = this
}
