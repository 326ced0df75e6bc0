/*
 * A base collaborator whose lifecycle, challenge and review hooks all do nothing, so a subclass
 * overrides only the hooks its store or service needs. The one shared behaviour is opening a
 * more-apps page. Both public entry points go through openMoreApps, which picks one of two
 * string-resource URLs and opens it through AppFlags, or does nothing when that resource is blank.
 */
package jp.co.renmeto.quiz_kit.external_collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import util.AppFlags
import collaboration.ActivityLifecycleHandler
import collaboration.InAppReviewResult
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * 他アプリとの連携を行う
 */
open class DefaultExternalCollaborator : ActivityLifecycleHandler {

    override fun init(context: Context) {}

    override fun finish(context: Context) {}

    override fun onCreateAtStudy(context: Context, caller: FragmentActivity) {}

    override fun onCreateAtSplash(context: Context, caller: FragmentActivity) {}

    override fun onStart(caller: Activity) {}

    override fun onResume(caller: Activity) {}

    override fun onPause(caller: Activity) {}

    override fun onChallengeResult(context: Context, challenge: Challenge) {}

    override fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge) {}

    override fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit) {}

    override fun openReviewDialog(activity: FragmentActivity) {}

    /**
     * The singular form reads qk_more_app_url, while the plural override below reads
     * qk_more_apps_url.
     */
    open fun openMoreApplication(context: Context) = openMoreApps(context, true)

    override fun openMoreApplications(context: Context) = openMoreApps(context, false)

    fun openMoreApps(context: Context, isApp: Boolean) {
        val targetUrl = context.getString(if (isApp) R.string.qk_more_app_url else R.string.qk_more_apps_url)
        // A blank resource value means nothing is opened and no error is shown.
        if (targetUrl.isNotBlank()) {
            AppFlags.shared.openUrl(context, targetUrl, false, true)
        }
    }
}
