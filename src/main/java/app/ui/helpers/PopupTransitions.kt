/*
 * Launches and closes activities as bottom-sliding popups, marking popup launches with an intent
 * extra that the started activity can read through isPopup.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Intent

import jp.co.renmeto.quiz_kit.R

object PopupTransitions {

    private const val EXTRA_IS_POPUP = "jp.co.renmeto.quiz_kit.intent.is_popup"

    @JvmStatic
    fun startPopup(activity: Activity, intent: Intent) {
        intent.putExtra(EXTRA_IS_POPUP, true)
        activity.startActivity(intent)
        // overridePendingTransition has to follow startActivity or finish directly to replace that
        // transition.
        slideInFromBottom(activity)
    }

    @JvmStatic
    fun finishPopup(activity: Activity) {
        activity.finish()
        slideOutBottom(activity)
    }

    @JvmStatic
    fun slideInFromBottom(activity: Activity) {
        activity.overridePendingTransition(R.anim.apk_slide_from_bottom, R.anim.apk_slide_dummy_animation)
    }

    @JvmStatic
    fun slideOutBottom(activity: Activity) {
        activity.overridePendingTransition(R.anim.apk_slide_dummy_animation, R.anim.apk_slide_out_bottom)
    }

    @JvmStatic
    fun isPopup(intent: Intent?): Boolean {
        // A null intent, or one without the extra, counts as not a popup.
        return intent?.getBooleanExtra(EXTRA_IS_POPUP, false) ?: false
    }
}
