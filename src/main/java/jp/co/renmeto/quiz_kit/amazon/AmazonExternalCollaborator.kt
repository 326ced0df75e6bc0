package jp.co.renmeto.quiz_kit.amazon

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import util.AppFlags
import collaboration.InAppReviewResult
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator

class AmazonExternalCollaborator : DefaultExternalCollaborator() {
    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException before any
     * store page opens.
     */
    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) =
        openReviewDialog(activity as FragmentActivity)

    override fun openReviewDialog(activity: FragmentActivity) = try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=${activity.packageName}"))
        AppFlags.shared.openIntent(activity, intent)
    } catch (e: ActivityNotFoundException) {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=${activity.packageName}"))
        AppFlags.shared.openIntent(activity, intent)
    }

    override fun openMoreApplications(context: Context) = try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?s=jp.co.renmeto&showAll=1"))
        AppFlags.shared.openIntent(context, intent)
    } catch (e: ActivityNotFoundException) {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?s=jp.co.renmeto&showAll=1"))
        AppFlags.shared.openIntent(context, intent)
    }
}
