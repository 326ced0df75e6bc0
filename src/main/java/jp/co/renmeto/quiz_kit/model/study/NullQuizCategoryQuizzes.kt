/*
 * Gives a category without quizzes a quizzes object that never fails. Every quiz lookup returns
 * the same NullQuiz, and only the questions' flags go through QuizProgress on save and load.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

/**
 * Quizzes of a category in an app type without quizzes: none are loaded, and every lookup gives
 * the one empty NullQuiz. The questions' progress is still saved.
 */
class NullQuizCategoryQuizzes(
    context: Context,
    override val quizCategory: QuizCategory,
) : QuizCategoryQuizzes() {

    /**
     * Created once per instance, so every lookup below returns this same object.
     */
    override val nullQuiz: NullQuiz = NullQuiz(quizCategory)

    override val loadedQuizzes: List<Quiz> = listOf()
    /**
     * size is 0, yet get returns nullQuiz for any index instead of throwing.
     */
    override val size: Int = 0
    override val specialQuiz: Quiz get() = nullQuiz
    override val specialQuiz_2: Quiz get() = nullQuiz
    override val testQuiz: TestQuiz? = null

    override operator fun get(at: Int): Quiz = nullQuiz
    /**
     * Gives -1 for every quiz, nullQuiz included.
     */
    override fun indexOf(quiz: Quiz): Int = -1
    override fun findQuizByID(quizID: String): Quiz? = null
    override fun getNextOf(quiz: Quiz): Quiz = nullQuiz
    override fun getPrevOf(quiz: Quiz): Quiz = nullQuiz
    override fun random(): Quiz = nullQuiz
    override val isClear: Boolean = false
    override val clearedCount: Int = 0
    override val last: Quiz get() = nullQuiz
    override val lastUncleared: Quiz get() = nullQuiz
    override val first: Quiz get() = nullQuiz

    override fun save(editor: SharedPreferences.Editor) {
        QuizProgress.saveQuestions(editor, quizCategory.id, quizCategory.questions.loadedQuestions)
    }

    /**
     * Only question flags are loaded, and the bookmarks are marked updated because the bookmarked
     * flags may have changed.
     */
    override fun load(migration: CSVIDMigration, pref: SharedPreferences) {
        QuizProgress.loadQuestions(pref, migration, quizCategory.id, quizCategory.questions.loadedQuestions)
        quizCategory.bookmarks.isUpdated = true
    }

    /**
     * There are no quizzes to reset, and question flags are left as they are.
     */
    override fun reset() {}
}
