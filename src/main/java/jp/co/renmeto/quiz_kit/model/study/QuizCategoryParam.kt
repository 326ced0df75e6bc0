/*
 * Serves as a base for per-category entries in the study list. Subclasses supply the record level,
 * name and score strings, and the challenge activity class. This class maps the level to an icon
 * and forwards score, max score, style and random questions to quizCategory.
 */
package jp.co.renmeto.quiz_kit.model.study

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

abstract class QuizCategoryParam : StudyObject("", "", "") {

    /**
     * Level 3 and above share the master icon, 2 gives perfect and 1 gives good. Zero or a
     * negative level falls through to the plain quiz icon, and level 5, for example, still shows
     * master.
     */
    override val imageResID: Int
        get() {
        val level = recordLevel
        if (level >= 3) {
            return R.drawable.qk_practice_challenge_list_master
        }
        if (level == 2) {
            return R.drawable.qk_practice_challenge_list_perfect
        }
        if (level == 1) {
            return R.drawable.qk_practice_challenge_list_good
        }
        return R.drawable.qk_practice_challenge_list_quiz
    }

    abstract val nameResID: Int

    override val score get() = quizCategory.score

    override val maxScore get() = quizCategory.maxScore

    /**
     * This must be assigned before score, maxScore, qkStyle or questionAtRandom is read, or
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var quizCategory: QuizCategory

    /**
     * The getter always reads the category's style, so a value set here is stored in the
     * superclass but never returned by this property.
     */
    override var qkStyle: QKStyle?
        get() = quizCategory.qkStyle
        set(value) { super.qkStyle = value }

    /**
     * If the category has no questions, the standard random() throws NoSuchElementException.
     */
    override fun questionAtRandom(): Question = quizCategory.questions.random()

    abstract val scoreTitleValueString: String
    abstract val scoreTitleLabelNameResID: Int
    abstract val scoreValueString: String
    abstract val scoreLabelNameResID: Int
    abstract val recordLevel: Int

    abstract val challengeActivityClass: Class<out ChallengeActivity>
}
