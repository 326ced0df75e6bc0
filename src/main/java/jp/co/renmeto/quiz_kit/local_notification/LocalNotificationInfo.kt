/*
 * Carries a local notification's fields as read from intent extras, and fills in button labels
 * that were left empty. The OK label defaults by target: the open string when a URL is set, the
 * download string when only an app id is set, and OK otherwise. The cancel label defaults to the
 * cancel string when either target is set and to empty when neither is. The defaults come from
 * string resources, so they need a context; fromIntent passes null, so labels missing from the
 * intent stay empty.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.content.Context
import android.content.Intent
import jp.co.renmeto.quiz_kit.R

class LocalNotificationInfo(
    context: Context?,
    private val notificationID: Int,
    val message: String,
    private val subMessage: String,
    val quizCategoryID: String,
    val quizID: String,
    val isAlert: Boolean,
    alertOK: String,
    alertCancel: String,
    val alertTitle: String,
    val aid: String,
    val url: String
) {
    val alertOK: String
    val alertCancel: String

    /**
     * Example: with alertOK and url empty and aid set, a context gives the download string, while
     * a null context gives the empty string.
     */
    init {
        this.alertOK = if (alertOK.isNotEmpty()) {
            alertOK
        } else {
            if (url.isNotEmpty()) {
                context?.getString(R.string.qk_push_notification_open) ?: ""
            } else if (aid.isNotEmpty()) {
                context?.getString(R.string.qk_push_notification_download) ?: ""
            } else {
                context?.getString(R.string.qk_ok) ?: ""
            }
        }

        // An empty cancel label makes the handler skip the negative button, so a plain message
        // with no target shows only the OK button.
        this.alertCancel = if (alertCancel.isNotEmpty()) {
            alertCancel
        } else {
            if (url.isNotEmpty()) {
                context?.getString(R.string.qk_cancel) ?: ""
            } else if (aid.isNotEmpty()) {
                context?.getString(R.string.qk_cancel) ?: ""
            } else {
                ""
            }
        }
    }

    companion object {
        /**
         * Missing extras become empty strings, 0 or false, so callers check isNotEmpty or
         * isNotBlank rather than null.
         */
        fun fromIntent(intent: Intent): LocalNotificationInfo {
            val notificationId = intent.getIntExtra("LOCAL_NOTIFICATION_INFO_INTENT_NOTIFICATION_ID", 0)
            val message = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_MESSAGE") ?: ""
            val subMessage =
                intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_SUB_MESSAGE") ?: ""
            val quizCategoryId =
                intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_CATEGORY_ID") ?: ""
            val quizId = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_QUIZ_ID") ?: ""
            val isAlert = intent.getBooleanExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT ", false)
            val alertTitle = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_TITLE") ?: ""
            val alertOk = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_OK") ?: ""
            val alertCancel = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_ALERT_CANCEL") ?: ""
            val aid = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_AID") ?: ""
            val url = intent.getStringExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL") ?: ""
            return LocalNotificationInfo(
                null,
                notificationId,
                message,
                subMessage,
                quizCategoryId,
                quizId,
                isAlert,
                alertOk,
                alertCancel,
                alertTitle,
                aid,
                url
            )
        }
    }
}
