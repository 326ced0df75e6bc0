/*
 * A dialog fragment that shows a share menu with an optional message, share, review, more-apps and
 * close buttons. Callers set the public fields before the dialog is shown, because onCreateDialog
 * reads them once when it builds the view. A resource boolean shows or hides the share, review and
 * more-apps buttons together. The close button is always present.
 */
package app.share

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature

class ShareMenuDialog : DialogFragment() {

    var othersAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var showMoreApps = true
    var message = ""

    private fun createContentView(): View {
        val view = View.inflate(context, R.layout.qk_share_menu_dialog, null)
        // With no attached activity, the inflated layout is returned as is, with every view
        // visible and no listeners set.
        val activity = activity ?: return view

        val shareEnabled = view.resources.getBoolean(R.bool.qk_share_enabled)

        val tvMessage = view.findViewById<TextView>(R.id.qk_share_menu_message)
        // An empty message hides the text view rather than showing a blank line.
        if (message.isEmpty()) {
            tvMessage.visibility = View.GONE
        } else {
            tvMessage.text = message
        }

        val btnOthers = view.findViewById<Button>(R.id.qk_share_menu_others)
        if (shareEnabled) {
            btnOthers.setOnClickListener { onOthersClicked() }
        } else {
            btnOthers.visibility = View.GONE
        }

        val btnReview = view.findViewById<Button>(R.id.qk_share_menu_review)
        if (shareEnabled) {
            btnReview.setOnClickListener { onReviewClicked(activity) }
        } else {
            btnReview.visibility = View.GONE
        }

        val btnMoreApps = view.findViewById<Button>(R.id.qk_share_menu_more_apps)
        // More-apps appears only when both the field and the resource flag allow it.
        if (showMoreApps && shareEnabled) {
            btnMoreApps.setOnClickListener { onMoreAppsClicked(activity) }
        } else {
            btnMoreApps.visibility = View.GONE
        }

        val btnClose = view.findViewById<Button>(R.id.qk_share_menu_close)
        btnClose.setOnClickListener { onCloseClicked() }
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the platform AlertDialog builder with the hosting activity as its context.
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setView(createContentView())
        return builder.create()
    }

    private fun onOthersClicked() {
        othersAction?.invoke()
    }

    private fun onReviewClicked(activity: FragmentActivity) {
        QuizApplication.instance.externalCollaborator.openReviewDialog(activity)
    }

    private fun onMoreAppsClicked(activity: FragmentActivity) {
        MoreAppsFeature.open(activity, "award_certificate", "")
    }

    private fun onCloseClicked() {
        // dismissAction runs only from the close button, after dismiss is called, and not when the
        // dialog is closed in any other way.
        dismiss()
        dismissAction?.invoke()
    }
}
