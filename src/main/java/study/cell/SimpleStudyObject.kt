package study.cell

import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.question.Question

/**
 * A study object that only carries a name and an image for a menu cell; it has no questions, so
 * its counts and scores are 0.
 */
open class SimpleStudyObject(name: String, imageResID: Int) : StudyObject(name, name, "", imageResID) {
    /**
     * All menu-cell objects share this log name.
     */
    override val logName = "menu_cells"
    override val clearedQuestionsCount = 0
    override val challengedQuestionsCount = 0
    override val questionsCount = 0
    override val score = 0
    override val maxScore = 0

    /**
     * Callers must not draw questions from a menu-cell object, since this always throws.
     */
    override fun questionAtRandom(): Question = throw UnsupportedOperationException("$name has no questions")

    override fun reset() {}
}

/**
 * A menu cell's object drawn with an icon; instanceHolder makes the nameless one that cells use
 * only as an identity.
 */
class IconStudyObject(name: String, imageRes: Int) : SimpleStudyObject(name, imageRes) {
    object instanceHolder {
        /**
         * Each call makes a new instance with an empty name and image 0.
         */
        fun createStudyObject(): StudyObject = IconStudyObject("", 0)
    }
}
