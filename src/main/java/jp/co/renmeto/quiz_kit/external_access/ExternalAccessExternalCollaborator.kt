package jp.co.renmeto.quiz_kit.external_access

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import review.AppLaunchTracker
import review.ChallengeReviewDialog
import collaboration.InAppReviewResult
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.external_collaboration.DefaultExternalCollaborator
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import util.AppFlags

class ExternalAccessExternalCollaborator : DefaultExternalCollaborator() {

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {
        val shared = UserDataRepositoryImpl.shared
        // The == check fires only on the call that moves the count from 1 to 2. The call from 2 to
        // 3 and every later call pass it by.
        shared.useCount += 1
        if (shared.useCount == 2) {
            if (context.resources.getBoolean(jp.co.renmeto.quiz_kit.R.bool.qk_share_enabled) &&
                !AppRegistry.app.appType.isRequestReviewOnChallengeResult
            ) {
                AppLaunchTracker.shared.record(caller, "app_launched")
            }
        }
    }

    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {
        if (activity.resources.getBoolean(jp.co.renmeto.quiz_kit.R.bool.qk_share_enabled) &&
            AppRegistry.app.appType.isRequestReviewOnChallengeResult
        ) {
            ChallengeReviewDialog.shared.show(activity, challenge)
        }
    }

    override fun openInAppReviewDialog(
        activity: Activity,
        onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit
    ) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val reviewResultFlow: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // There are two asynchronous steps: first obtain a ReviewInfo, then launch the flow with
        // it. The callback fires once, either when the launched flow ends or when the request
        // fails.
        reviewResultFlow.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // Completed is reported whenever the launched flow's task finishes, whatever that
                // task's outcome.
                flow.addOnCompleteListener { task: Task<Void> -> onInAppReviewDialogCompleted(InAppReviewResult.Completed) }
            } else {
                // A failure whose exception is missing or is not a ReviewException is reported as
                // error code -1.
                val errorCode = (task.exception as? ReviewException)?.errorCode ?: -1
                onInAppReviewDialogCompleted(InAppReviewResult.Failure(errorCode))
            }
        }
    }

    override fun openReviewDialog(activity: FragmentActivity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        // API 33 and later use the ResolveInfoFlags overload, and older devices use the int-flags
        // overload, which is suppressed as deprecated.
        val resolveInfo = if (Build.VERSION.SDK_INT >= 33) {
            activity.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            @Suppress("deprecation")
            activity.packageManager.queryIntentActivities(intent, 0)
        }
        if (resolveInfo.size > 0) {
            AppFlags.shared.openIntent(activity, intent)
        } else {
            AlertDialog.Builder(activity)
                .setMessage(R.string.qk_review_service_enable_google_play)
                .setPositiveButton(jp.co.renmeto.quiz_kit.R.string.qk_ok, null)
                .show()
        }
    }
}
