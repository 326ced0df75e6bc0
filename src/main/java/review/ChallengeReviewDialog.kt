package review

import android.app.Activity
import app.review.ChallengeReviewGate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * Offers the in-app review after a challenge result; ChallengeReviewGate lets it through only at
 * the first clear.
 */
class ChallengeReviewDialog private constructor() {
    companion object {
        val shared = ChallengeReviewDialog()
    }

    fun show(activity: Activity, challenge: Challenge) {
        // Every call is passed on. The first-clear check belongs to the gate, not this class.
        ChallengeReviewGate.showReviewIfCleared(activity, challenge)
    }
}
