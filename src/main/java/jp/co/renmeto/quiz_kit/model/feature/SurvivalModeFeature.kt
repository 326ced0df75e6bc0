package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the survival (game) mode of a quiz category
 */
object SurvivalModeFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // The flag is read from resources on every call.
        return context.resources.getBoolean(R.bool.qk_feature_game_mode_enabled)
    }
}
