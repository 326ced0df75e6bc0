/*
 * Presents a quiz category as a gallery entry in the study list. It uses the category's
 * description for both text fields and shows the category's score and max score, while its own
 * question counts stay zero.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

class QuizCategoryGallery(val quizCategory: QuizCategory, val enabled: Boolean)  : StudyObject("", quizCategory.description, quizCategory.description, R.drawable.qk_challenge_list_gallery) {

    override val challengedQuestionsCount = 0

    override val clearedQuestionsCount = 0

    override val questionsCount = 0

    override val score = quizCategory.score

    override val maxScore = quizCategory.maxScore

    override val intentSerialIDName = ""

    override val logName: String get() = "quiz_category_galleries"

    override fun reset() {}

    /**
     * Delegates to the category, so the gallery has no question pool of its own.
     */
    override fun questionAtRandom(): Question = quizCategory.questionAtRandom()
}
