package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * feature for today's recommended quiz, the cell at the top of the subject list
 */
object TodaysRecommendedQuizFeature {
    private const val REMOTE_CONFIG_KEY = "qk_feature_todays_recommended_quiz_enabled"

    /**
     * Whether the cell is shown. With remote config on, a boolean remote value under
     * qk_feature_todays_recommended_quiz_enabled decides; a missing one falls back to the
     * resource flag.
     */
    @JvmStatic
    fun remoteEnabled(context: Context): Boolean {
        val local = context.resources.getBoolean(R.bool.qk_feature_todays_recommended_quiz_enabled)
        if (!FirebaseRemoteConfigFeature.enabled(context)) {
            return local
        }
        // A missing value and a value that is not a Boolean both fall back to the resource flag.
        return FirebaseRemoteConfigFeature.values[REMOTE_CONFIG_KEY] as? Boolean ?: local
    }

    /**
     * The quizzes recommended now: the quizzes that still have uncleared questions, in an order
     * drawn from today's date, so the first one stays the same all day until it is cleared.
     * Empty when the feature is off or every quiz is cleared.
     */
    @JvmStatic
    fun currentRecommendedQuizzes(context: Context): List<Quiz> {
        if (!remoteEnabled(context)) {
            return listOf()
        }
        val candidates = AppRegistry.model.quizCategories
            .flatMap { it.quizzes.loadedQuizzes }
            .filter { it.questions.isNotEmpty() && !it.isCleared }
        // Locale.US keeps the digits ASCII so toInt succeeds. The eight-digit value fits in an
        // Int, and the seed changes at midnight in the device time zone.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toInt()
        // The same seed and the same candidates give the same order. Clearing a quiz removes it
        // from the candidates, which can reorder the rest.
        return candidates.shuffled(Random(today))
    }
}
