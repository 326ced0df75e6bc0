package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the question player (the challenge list's player menu)
 */
object QuestionPlayerFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // Read from resources on every call, with no remote override.
        return context.resources.getBoolean(R.bool.qk_feature_question_player_enabled)
    }
}
