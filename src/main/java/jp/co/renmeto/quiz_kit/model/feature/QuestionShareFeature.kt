package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for sharing a question (its picture and a message) from the question result
 */
object QuestionShareFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // The flag comes from resources on every call, with no remote override.
        return context.resources.getBoolean(R.bool.qk_feature_question_share_enabled)
    }
}
