package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the inquiry button of each question on the challenge result
 */
object QuestionInquiryFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // Read from resources on every call, with no remote override.
        return context.resources.getBoolean(R.bool.qk_feature_question_inquiry_enabled)
    }
}
