/*
 * Gates and opens the FAQ page: enabled reads a boolean resource, and open checks connectivity and
 * the configured URL before handing off to AppFlags.openUrl.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.widget.Toast
import util.AppFlags
import jp.co.renmeto.quiz_kit.R

/**
 * feature for FAQ
 */
object FAQFeature {
    /**
     * Enable FAQ
     * 「?」アイコン表示の判定だけではなく「?」アイコンタップ時はこの変数の値を必ずチェックすること！
     *
     * @param context Activity or Application Context
     * @return Result of FAQ enable
     */
    fun enabled(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.qk_feature_faq_enabled)
    }

    fun open(context: Context) {
        val flags = AppFlags.shared
        // When offline, a long toast explains why and nothing opens.
        if (!flags.isOnline(context)) {
            // オフライン
            Toast.makeText(
                context,
                context.getString(R.string.qk_error_feature_faq_offline_prompt_message),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // A blank configured URL makes open return silently.
        if (context.getString(R.string.qk_feature_faq_url).isBlank()) {
            return
        }

        flags.openUrl(context, context.getString(R.string.qk_feature_faq_url), false, true)
    }
}
