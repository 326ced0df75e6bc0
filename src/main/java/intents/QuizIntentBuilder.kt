package intents

import android.content.Context
import android.content.Intent
import java.util.UUID
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz

/**
 * Hands a quiz to the challenge screen. Bookmark, test and other quizzes are built on the fly and
 * have no place in the model, so the quiz object itself is kept here under a key that the intent
 * carries; the quiz and category ids go along so that a quiz of the model can still be found when
 * the process was restarted in between.
 */
object QuizIntentBuilder {
    private const val QUIZ_KEY = "jp.co.renmeto.quiz_kit.quiz_key"
    private const val QUIZ_ID = "jp.co.renmeto.quiz_kit.quiz_id"

    private val quizzes = HashMap<String, Quiz>()

    @JvmStatic
    fun withQuiz(intent: Intent, quiz: Quiz): Intent {
        // A fresh random key for each call, so two launches of the same quiz keep separate
        // objects.
        val key = UUID.randomUUID().toString()
        // Every access to quizzes holds its lock.
        synchronized(quizzes) { quizzes[key] = quiz }
        return CategoryIntents.putQuizCategory(intent, quiz.quizCategory)
            .putExtra(QUIZ_KEY, key)
            .putExtra(QUIZ_ID, quiz.id)
    }

    @JvmStatic
    fun putQuiz(intent: Intent, quiz: Quiz): Intent = withQuiz(intent, quiz)

    @JvmStatic
    fun parseQuiz(context: Context, intent: Intent): Quiz {
        // The kept object wins. The id lookup below runs only when the key is missing or is not in
        // the map (the map is empty after a restart).
        intent.getStringExtra(QUIZ_KEY)?.let { key -> synchronized(quizzes) { quizzes[key] } }?.let { return it }
        val category = CategoryIntents.quizCategoryFrom(intent)
        // With no quiz id, or one the category does not have, error throws IllegalStateException.
        return intent.getStringExtra(QUIZ_ID)?.let { category.quizzes.findQuizByID(it) }
            ?: error("No quiz in the intent for ${category.id}")
    }
}
