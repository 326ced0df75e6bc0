/*
 * Launches the in-app review prompt only the first time a cleared challenge is passed in. The flag
 * is kept in a singleton, so it resets only when the process restarts.
 */
package app.review

import android.app.Activity
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge

/**
 * チャレンジ結果が初回クリアのときのみ InApp レビューを表示するための実装を提供する。
 */
object ChallengeReviewGate {

    private var reviewShown = false

    /**
     * 初回クリアの場合、true を返し、それ以外は false を返す。
     */
    private fun isFirstClear(challenge: Challenge): Boolean {
        // A null result or one that was not cleared leaves the flag untouched.
        return if (challenge.result?.isClear == true) {
            if (reviewShown) {
                false
            } else {
                reviewShown = true
                true
            }
        } else false
    }

    /**
     * 初回クリアのとき InApp レビューを起動する
     */
    fun showReviewIfCleared(activity: Activity, challenge: Challenge) {
        if (isFirstClear(challenge)) {
            InAppReviewLauncher.openReview(
                activity,
                at = "challenge_result"
            )
        }
    }
}
