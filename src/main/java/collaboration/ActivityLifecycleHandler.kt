package collaboration

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * The app's link to other apps and stores (reviews, more apps). QuizApplication builds the class
 * named by qk_external_collaborator_class_name and the screens call it at these points of their
 * life.
 */
interface ActivityLifecycleHandler {
    fun init(context: Context)

    fun finish(context: Context)

    fun onCreateAtStudy(context: Context, caller: FragmentActivity)

    fun onCreateAtSplash(context: Context, caller: FragmentActivity)

    fun onStart(caller: Activity)

    fun onResume(caller: Activity)

    fun onPause(caller: Activity)

    fun onChallengeResult(context: Context, challenge: Challenge)

    fun onChallengeResultInerstitialDestory(activity: FragmentActivity, challenge: Challenge)

    /**
     * The callback gets the outcome. Completed does not mean that the user wrote a review.
     */
    fun openInAppReviewDialog(activity: Activity, onInAppReviewDialogCompleted: (InAppReviewResult) -> Unit)

    fun openReviewDialog(activity: FragmentActivity)

    fun openMoreApplications(context: Context)
}
