/*
 * Builds the survival-mode status panel from a layout: a life bar, a zero-padded point counter and
 * a floating "+N" label. Setup reads the initial and maximum life from the activity's resolver to
 * size the bar. Each updateStatus call then refreshes points and life. When points were gained, it
 * also floats the label 30dp up over 700 ms and hides it again at the end.
 */
package ub

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class SurvivalStatusView(challengeActivity: ChallengeActivity) {
    val root: ViewGroup
    private val lifeBar: ProgressBar
    private val pointText: TextView
    private val pointPlusText: TextView
    private var initialLife = 0
    private var maxLife = 0
    private fun showPoints(point: Long) {
        // Pads to nine digits, so 1234 shows as "000001234"; longer values print in full.
        pointText.text = String.format("%09d", point)
    }

    fun updateStatus(challenge: SurvivalChallenge) {
        showPoints(challenge.status.point)
        updateLife(challenge)
        // Only a positive gain shows the label, so zero or negative diffs leave it hidden.
        if (challenge.diff.point > 0) {
            pointPlusText.visibility = View.VISIBLE
            pointPlusText.text = "+" + challenge.diff.point
            val objectAnimator = ObjectAnimator.ofFloat<View>(
                pointPlusText, View.TRANSLATION_Y,
                0f, -ScreenMetrics.dpToPx(30).toFloat()
            )
            objectAnimator.duration = 700
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // pointPlusView returns pointPlusText, so this hides the same label; INVISIBLE
                    // keeps its layout space.
                    pointPlusView.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            objectAnimator.start()
        }
    }

    @Synchronized
    fun updateLife(challenge: SurvivalChallenge) {
        // ProgressBar clamps the value into its range, so life above maxLife shows as a full bar.
        lifeBar.progress = challenge.status.life.toInt()
    }

    val pointPlusView: TextView
        get() = pointPlusText

    init {
        // Inflated without a parent, so the caller must attach root to a container.
        root = LayoutInflater.from(challengeActivity)
            .inflate(R.layout.qk_challenge_survival_status, null, false) as ViewGroup
        lifeBar = root.findViewById(R.id.qk_challenge_survival_status_progress)
        pointText = root.findViewById(R.id.qk_challenge_survival_status_point)
        pointPlusText = root.findViewById(R.id.qk_challenge_survival_status_point_plus)
        // Stays hidden until the first point gain.
        pointPlusText.visibility = View.INVISIBLE
        // Throws ClassCastException if the running challenge is not a SurvivalChallenge.
        val challenge = challengeActivity.challengeResolver
            .challenge as SurvivalChallenge
        initialLife = challenge.param.initialLife
        maxLife = challenge.param.maxLife
        // Max is set before progress so an initial life above the default maximum is not clamped.
        lifeBar.max = maxLife
        lifeBar.progress = initialLife
        showPoints(0)
    }
}
