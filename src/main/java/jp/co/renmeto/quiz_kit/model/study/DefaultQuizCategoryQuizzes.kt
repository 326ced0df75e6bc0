package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizCategoryTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question
import util.CsvLoader
import util.HelpDialogPrefs

/**
 * The quizzes of a category, one per row of raw `<category id>`. A quiz holds the category's
 * questions whose quiz id (question column 1) is its id. The category's test quiz is its special
 * quiz.
 */
class DefaultQuizCategoryQuizzes(
    context: Context,
    override val quizCategory: QuizCategory,
) : QuizCategoryQuizzes() {

    override val loadedQuizzes: List<Quiz>

    init {
        // The category's questions must already be loaded; a question whose quiz id matches no row
        // belongs to no quiz.
        val questionsByQuizID: Map<String, List<Question>> =
            quizCategory.questions.loadedQuestions.groupBy { it.quizID }
        loadedQuizzes = CsvLoader.load(
            context,
            LocaleEnFeature.getLocaledRawResourceId(context, quizCategory.id),
        ) { array, index ->
            Quiz(context, quizCategory, array, questionsByQuizID[array.getOrElse(0) { "" }] ?: listOf()).also {
                // The index CsvLoader passes for this row.
                it.indexInQuizCategory = index
            }
        }
        // Status is refreshed once the list is complete; saved progress is applied later by load.
        loadedQuizzes.forEach { it.updateStatus() }
    }

    override val testQuiz: TestQuiz = QuizCategoryTestQuiz(context, quizCategory)

    /**
     * In this category both special quizzes are the test quiz.
     */
    override val specialQuiz: Quiz get() = testQuiz

    override val specialQuiz_2: Quiz get() = testQuiz

    override val nullQuiz: NullQuiz? = null

    override val size: Int get() = loadedQuizzes.size

    override operator fun get(at: Int): Quiz = loadedQuizzes[at]

    override fun indexOf(quiz: Quiz): Int = loadedQuizzes.indexOf(quiz)

    override fun findQuizByID(quizID: String): Quiz? = loadedQuizzes.find { it.id == quizID }

    /** The quiz after the given one; the last quiz (and a quiz not in the list) gives the first. */
    override fun getNextOf(quiz: Quiz): Quiz {
        val index = indexOf(quiz)
        // With 3 quizzes, index 2 gives index 0, and a quiz not found (-1) gives the first; an
        // empty list throws in first.
        return if (index < 0 || index + 1 >= size) first else loadedQuizzes[index + 1]
    }

    /** The quiz before the given one; the first quiz (and a quiz not in the list) gives the last. */
    override fun getPrevOf(quiz: Quiz): Quiz {
        val index = indexOf(quiz)
        // Index 0 or -1 gives the last; an empty list throws in last.
        return if (index <= 0) last else loadedQuizzes[index - 1]
    }

    override fun random(): Quiz = loadedQuizzes.random(HelpDialogPrefs.random)

    /** Every quiz has been finished with full marks at least once. */
    override val isClear: Boolean get() = loadedQuizzes.all { it.mantenCount > 0 }

    override val clearedCount: Int get() = loadedQuizzes.count { it.mantenCount > 0 }

    override val last: Quiz get() = loadedQuizzes.last()

    override val first: Quiz get() = loadedQuizzes.first()

    /** The first quiz without full marks yet, or the last quiz when all have them. */
    override val lastUncleared: Quiz get() = loadedQuizzes.firstOrNull { it.mantenCount <= 0 } ?: last

    override fun save(editor: SharedPreferences.Editor) {
        // Question flags once for the category, then each quiz, then the test quiz, all under the
        // category id.
        QuizProgress.saveQuestions(editor, quizCategory.id, quizCategory.questions.loadedQuestions)
        loadedQuizzes.forEach { QuizProgress.saveQuiz(editor, quizCategory.id, it) }
        QuizProgress.saveQuiz(editor, quizCategory.id, testQuiz)
    }

    override fun load(migration: CSVIDMigration, pref: SharedPreferences) {
        // Questions come first so that each quiz's updateStatus sees the restored flags.
        QuizProgress.loadQuestions(pref, migration, quizCategory.id, quizCategory.questions.loadedQuestions)
        loadedQuizzes.forEach {
            QuizProgress.loadQuiz(pref, migration, quizCategory.id, it)
            it.updateStatus()
        }
        QuizProgress.loadQuiz(pref, migration, quizCategory.id, testQuiz)
        // Loaded flags may change which questions are bookmarked.
        quizCategory.bookmarks.isUpdated = true
    }

    override fun reset() {
        loadedQuizzes.forEach { it.reset() }
        testQuiz.reset()
    }
}
