package review

import android.app.Activity
import app.review.InAppReviewLauncher

/**
 * Records a launch milestone and offers the in-app review at it.
 */
class AppLaunchTracker private constructor() {
    companion object {
        val shared = AppLaunchTracker()
    }

    fun record(activity: Activity, event: String) {
        // Each call hands event on as the at label. Nothing is stored or counted here.
        InAppReviewLauncher.openReview(activity, at = event)
    }
}
