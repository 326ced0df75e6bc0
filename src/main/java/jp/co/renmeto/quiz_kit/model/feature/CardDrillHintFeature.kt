package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the hint that card drills show on the back of a card instead of the user's answer
 */
object CardDrillHintFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // The flag is read from resources on every call, with no remote override.
        return context.resources.getBoolean(R.bool.qk_feature_card_drill_hint_enabled)
    }
}
