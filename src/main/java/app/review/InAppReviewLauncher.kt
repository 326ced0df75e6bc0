/*
 * Opens the in-app review dialog through the application's external collaborator and records the
 * outcome as a page event tagged with the caller's screen.
 */
package app.review

import android.app.Activity
import collaboration.InAppReviewResult
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication

object InAppReviewLauncher {

    fun openReview(activity: Activity, at: String) {
        QuizApplication.instance.externalCollaborator.openInAppReviewDialog(activity) {
            trackReviewResult(
                activity,
                at,
                it
            )
        }
    }

    private fun trackReviewResult(activity: Activity, at: String, result: InAppReviewResult) {
        // For example, at "challenge_result" gives the page "in_app_review/challenge_result" with
        // "success", or with "error/" followed by the failure's text.
        val status = when (result) {
            is InAppReviewResult.Completed -> "success"
            is InAppReviewResult.Failure -> "error/$result"
        }
        AppRegistry.tracker.trackPage(
            activity,
            pageName = "in_app_review/$at",
            param = status
        )
    }
}
