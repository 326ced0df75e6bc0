package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import jp.co.renmeto.quiz_kit.R

/**
 * feature for the special (test) quiz of a category and of a subject
 */
object SpecialQuizFeature {
    @JvmStatic
    fun enabled(context: Context): Boolean {
        // The flag is read from resources on every call.
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)
    }

    @JvmStatic
    fun hasSubject(context: Context): Boolean {
        // Read separately from enabled, so it does not check whether the special quiz is on.
        return context.resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)
    }
}
