package jp.co.renmeto.quiz_kit.model.common

import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * A quiz with no questions that only carries a text and an image, for list cells of a category
 * that are not quizzes (ads, award gauge, study contents).
 */
class VirtualTextImageQuiz(quizCategory: QuizCategory, name: String, imageResID: Int) :
    Quiz(quizCategory, "", name, "", imageResID, 0, "", listOf()) {
    /**
     * Not a real quiz, so nothing is recorded for it or its questions.
     */
    override val quizRecordable: Boolean get() = false
    override val questionRecordable: Boolean get() = false
}
