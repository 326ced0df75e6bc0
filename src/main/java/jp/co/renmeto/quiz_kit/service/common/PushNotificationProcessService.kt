/*
 * Reads a push notification's intent extras once, at construction, into dialog fields; execute
 * then shows at most one alert per instance, whose positive button runs doAction. The default
 * labels depend on the payload: a url gives open/cancel, otherwise an aid gives download/cancel,
 * otherwise a single OK. Explicit title, message, ok and cancel extras override these defaults.
 * doAction opens the url in a viewer if one is present, else the store page for aid.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import util.AppFlags

import jp.co.renmeto.quiz_kit.R

class PushNotificationProcessService(context: Context, intent: Intent) {
    var isAlert: Boolean = false
    var isBooted: Boolean = false
    var url: String = ""
    var aid: String = ""

    var title: String = ""
    var message: String = ""
    var ok: String = ""
    var cancel: String = ""

    init {
        val bundle = intent.extras
        if (bundle != null) {
            // Any alert value other than the literal "false" enables the dialog; a missing alert,
            // or no extras at all, leaves isAlert false, so execute does nothing.
            if (bundle.getString("alert") != null && bundle.getString("alert") != "false") {
                isAlert = true
            }
            url = bundle.getString("url") ?: ""
            aid = bundle.getString("aid") ?: ""
            if (url.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_open)
                cancel = context.getString(R.string.qk_cancel)
            } else if (aid.isNotBlank()) {
                ok = context.getString(R.string.qk_push_notification_download)
                cancel = context.getString(R.string.qk_cancel)
            } else {
                ok = context.getString(R.string.qk_ok)
                cancel = ""
            }
            // A blank or missing "t" falls back to the default title resource.
            title = if (bundle.getString("t")
                    .isNullOrBlank()
            ) context.getString(R.string.qk_push_notification_title) else {
                bundle.getString("t") ?: ""
            }
            message = if (bundle.getString("message")
                    .isNullOrBlank()
            ) "" else bundle.getString("message") ?: ""
            // When both are present, "m" replaces "message".
            if (!bundle.getString("m").isNullOrBlank()) {
                message = bundle.getString("m") ?: ""
            }
            // These overrides come after the url/aid choice, so payload labels replace the
            // defaults; a non-blank cancel also adds a cancel button to what would be a plain OK
            // dialog.
            if (!bundle.getString("ok").isNullOrBlank()) {
                ok = bundle.getString("ok") ?: ""
            }
            if (!bundle.getString("cancel").isNullOrBlank()) {
                cancel = bundle.getString("cancel") ?: ""
            }
        }
    }

    fun execute(context: Context) {
        if (!isAlert) {
            return
        }
        // Stops a second dialog from appearing if execute is called again on the same instance.
        if (isBooted) {
            return
        }
        isBooted = true
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(ok) { _, _ -> doAction(context) }
        // An empty cancel leaves the dialog with only the positive button.
        if (cancel.isNotBlank()) {
            builder.setNegativeButton(cancel, null)
        }
        builder.show()
    }


    fun doAction(context: Context) {
        // A url takes priority over an aid; when neither is set, the positive button only closes
        // the dialog.
        if (url.isNotEmpty()) {
            AppFlags.openIntent(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else if (aid.isNotEmpty()) {
            AppFlags.openStorePage(context, aid)
        }
    }
}
