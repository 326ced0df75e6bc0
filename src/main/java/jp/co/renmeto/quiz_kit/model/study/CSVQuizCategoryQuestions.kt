/*
 * Builds the category's questions once, by reflection, from the CSV rows and then serves lookups,
 * random picks and progress counts from that fixed list. The flag properties are worked out once,
 * right after loading. The challenged and cleared counts are only refreshed by updateStatus, which
 * reset and setClearedQuestionsCountForDebug call after they change question flags.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.question.Question
import util.CsvLoader
import util.HelpDialogPrefs

/**
 * The questions of a category, one per row of raw `<category id>_questions`, each built as the
 * Question class that the category names (a class of the question package, e.g. "MCQuestion";
 * blank means Question itself).
 */
class CSVQuizCategoryQuestions(
    context: Context,
    quizCategory: QuizCategory,
    questionClassString: String,
) : QuizCategoryQuestions(quizCategory) {

    override val loadedQuestions: List<Question>

    init {
        // The named class needs a public (QuizCategory, Array<String>) constructor. An unknown
        // name or a missing constructor throws here, so a bad class setting makes the whole
        // construction fail.
        val constructor = questionClass(questionClassString)
            .getConstructor(QuizCategory::class.java, Array<String>::class.java)
        // The resource name is the category id plus QUESTIONS_SUFFIX, so category "c1" reads
        // "c1_questions" through LocaleEnFeature. The row index is not used.
        loadedQuestions = CsvLoader.load(
            context,
            LocaleEnFeature.getLocaledRawResourceId(context, quizCategory.id + QUESTIONS_SUFFIX),
        ) { array, _ ->
            constructor.newInstance(quizCategory, array) as Question
        }
    }

    /**
     * These initializers come after the init block, so Kotlin runs them once loadedQuestions is
     * assigned.
     */
    override val hasSoundPath: Boolean = loadedQuestions.any { it.hasSound }
    override val hasAnswerExplanation: Boolean = loadedQuestions.any { it.answerExplanation.isNotBlank() }
    /**
     * all is true for an empty list, so without the isNotEmpty check an empty category would count
     * as maru-batsu (and as 2-taku on the next line).
     */
    override val isMaruBatsu: Boolean = loadedQuestions.isNotEmpty() && loadedQuestions.all { it.isMaruBatsu() }
    override val is2Taku: Boolean = loadedQuestions.isNotEmpty() && loadedQuestions.all { it.is2Taku }

    /**
     * Throws outside 0 until questionsCount. first, last and random also throw when the category
     * has no questions.
     */
    override operator fun get(at: Int): Question = loadedQuestions[at]

    override fun indexOf(question: Question): Int = loadedQuestions.indexOf(question)

    override val last: Question get() = loadedQuestions.last()
    override val first: Question get() = loadedQuestions.first()

    override fun random(): Question = loadedQuestions.random(HelpDialogPrefs.random)

    override val questionsCount: Int get() = loadedQuestions.size

    /** Counted by updateStatus, after answers or loaded progress change the questions. */
    override var challengedQuestionsCount: Int = 0
        private set
    override var clearedQuestionsCount: Int = 0
        private set

    override val survivalChallengeParam: SurvivalChallengeParam
        get() = quizCategory.challengeActivityBuilder.survivalChallengeParam(quizCategory)

    /** Up to count distinct questions in random order. */
    override fun getRandomQuestions(count: Int): List<Question> =
        loadedQuestions.shuffled(HelpDialogPrefs.random).take(count)

    override fun reset() {
        loadedQuestions.forEach { it.reset() }
        updateStatus()
    }

    override fun updateStatus() {
        challengedQuestionsCount = loadedQuestions.count { it.isChallenged }
        clearedQuestionsCount = loadedQuestions.count { it.isCleared }
    }

    /** Marks the first count questions cleared (and challenged) and the rest not cleared. */
    override fun setClearedQuestionsCountForDebug(count: Int) {
        // With count 2 and four questions, questions 0 and 1 become cleared and challenged.
        // Questions 2 and 3 become uncleared but keep their challenged flag.
        loadedQuestions.forEachIndexed { index, question ->
            question.isCleared = index < count
            question.isChallenged = question.isChallenged || index < count
        }
        // The quizzes are updated before the category's own counts.
        quizCategory.quizzes.loadedQuizzes.forEach { it.updateStatus() }
        updateStatus()
    }

    companion object {
        const val QUESTIONS_SUFFIX = "_questions"
        const val QUESTION_PACKAGE = "jp.co.renmeto.quiz_kit.model.question"

        /**
         * A blank name gives Question itself. Any other name is looked up inside QUESTION_PACKAGE.
         */
        private fun questionClass(name: String): Class<*> =
            if (name.isBlank()) Question::class.java else Class.forName("$QUESTION_PACKAGE.$name")
    }
}
