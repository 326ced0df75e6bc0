/*
 * Shows a countdown from DEFAULT_LIMIT, one number per second with a tick sound, then reports
 * completion through notifyFinished. finish() starts it: tickRunnable runs tick at once, and tick
 * reschedules itself every 1000 ms while the count stays positive. endCallback is scheduled
 * separately for DEFAULT_LIMIT seconds later. With 3, it shows 3 at 0 ms, 2 at 1000, 1 at 2000,
 * and finishes at 3000.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.component.InsideCircleTextView
import util.CancellableTask

/**
 * サバイバルモードの開始時のカウントダウン
 */
class SurvivalReadyCountdownView (challengeActivity: ChallengeActivity, parent: ViewGroup) : ViewComponent(challengeActivity, parent, R.layout.qk_challenge_survival_challenge_ready) {
    private val activity: ChallengeActivity = challengeActivity

    override fun isVisible(): Boolean = true

    /** カウントダウン表示. */
    private val countdownText: InsideCircleTextView? = container?.findViewById<InsideCircleTextView>(R.id.qk_challenge_survival_challenge_ready_text)?.let {
        // Returning true consumes every touch on the countdown, so touches don't reach views
        // beneath it.
        it.setOnTouchListener { _, _ -> true}
        it
    }

    /** 残りカウント */
    private var remaining : Int = DEFAULT_LIMIT
    private fun tick() {
        countdownText?.visibility = View.VISIBLE
        countdownText?.text = "${(remaining)}"
        GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
        // ループ

        remaining--
        if (remaining > 0) {
            // The decrement runs after display, so the last number shown is 1 and nothing is
            // posted once the count reaches 0.
            activity.postDelayed2(tickRunnable, 1000)
        }
    }
    private val tickRunnable = Runnable {
        tick()
    }
    /**
     * Timed independently of the tick chain, so completion does not depend on the last tick.
     */
    private val endCallback = object : CancellableTask() {
        override fun qkRun() {
            notifyFinished()
        }
    }

    override fun finish() {
        countdownText?.visibility = View.INVISIBLE
        // Resets the count so a repeated finish() restarts from the full limit.
        remaining = DEFAULT_LIMIT
        activity.postDelayed2(tickRunnable, 0)
        activity.postTask(endCallback, DEFAULT_LIMIT * 1000)
    }

    companion object {
        /** カウントダウン回数(秒) */
        const val DEFAULT_LIMIT = 3
    }
}
