/*
 * Defines the quiz list of one category. It covers indexed access, lookup by ID, neighbours, clear
 * status, special and test quizzes, and saving to and loading from SharedPreferences. The
 * companion factory chooses the concrete kind from the app type's quizEnabled flag. When the flag
 * is set it returns DefaultQuizCategoryQuizzes, and otherwise NullQuizCategoryQuizzes, both built
 * from the same context and category.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategoryQuizzes
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration

abstract class QuizCategoryQuizzes : IQuizCategoryQuizzes {

    companion object {
        fun createQuizCategoryQuizzes(context: Context, quizCategory: QuizCategory): QuizCategoryQuizzes {
            return if (AppRegistry.app.appType.quizEnabled) {
                DefaultQuizCategoryQuizzes(context, quizCategory)
            } else {
                NullQuizCategoryQuizzes(context, quizCategory)
            }
        }
    }

    abstract override val loadedQuizzes: List<Quiz>

    abstract val size: Int

    abstract val quizCategory: QuizCategory

    abstract operator fun get(at: Int): Quiz

    abstract fun indexOf(quiz: Quiz): Int

    /**
     * This returns null when no quiz has the ID, whereas getNextOf and getPrevOf must always
     * return some Quiz.
     */
    abstract fun findQuizByID(quizID: String): Quiz?

    abstract fun getNextOf(quiz: Quiz): Quiz

    abstract fun getPrevOf(quiz: Quiz): Quiz

    abstract fun random(): Quiz

    abstract val isClear: Boolean

    abstract val clearedCount: Int

    /**
     * Both testQuiz and nullQuiz are nullable, so callers must handle a category that has neither.
     */
    abstract val testQuiz: TestQuiz?

    abstract override val specialQuiz: Quiz

    abstract val specialQuiz_2: Quiz

    abstract val last: Quiz

    abstract val lastUncleared: Quiz

    abstract val first: Quiz

    abstract val nullQuiz: NullQuiz?

    abstract fun save(editor: SharedPreferences.Editor)

    /**
     * This is declared together with save, so an implementation's loaded state comes from the same
     * preferences that save writes to.
     */
    abstract fun load(migration: CSVIDMigration, pref: SharedPreferences)

    abstract fun reset()
}
