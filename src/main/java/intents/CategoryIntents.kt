package intents

import android.content.Intent
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * Carries a quiz category between screens as its id, under the category's intent key. A screen
 * started with no category (a root screen) gets the model's first category.
 */
object CategoryIntents {
    const val QUIZ_CATEGORY_ID = "jp.co.renmeto.quiz_kit.quiz_category_id"

    @JvmStatic
    fun putCategory(intent: Intent, category: IQuizCategory): Intent =
        intent.putExtra(QUIZ_CATEGORY_ID, category.id)

    @JvmStatic
    fun putQuizCategory(intent: Intent, category: QuizCategory): Intent =
        intent.putExtra(category.intentSerialIDName, category.id)

    @JvmStatic
    fun quizCategoryFrom(intent: Intent?): QuizCategory =
        intent?.getStringExtra(QUIZ_CATEGORY_ID)?.let { AppRegistry.model.findQuizCategoryByID(it) }
            ?: AppRegistry.model.quizCategories.first()

    @JvmStatic
    fun categoryFrom(intent: Intent?): QuizCategory = quizCategoryFrom(intent)
}

/**
 * Extension forms of putCategory and quizCategoryFrom.
 */
fun Intent.putCategory(category: IQuizCategory): Intent = CategoryIntents.putCategory(this, category)

fun Intent.quizCategoryFrom(): QuizCategory = CategoryIntents.quizCategoryFrom(this)
