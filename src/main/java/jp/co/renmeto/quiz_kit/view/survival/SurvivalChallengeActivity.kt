/*
 * Drives the survival challenge screen. The activity wraps the challenge builder and builds its
 * status view when contentView is read. On each stopwatch tick it deducts time and refreshes the
 * life display. It submits a time-over answer once the challenge reports finished, and otherwise
 * plays a tick sound while the challenge is in a pinch.
 */
package jp.co.renmeto.quiz_kit.view.survival

import android.content.Intent
import android.view.View
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.SurvivalReadyCountdownView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ViewComponent
import jp.co.renmeto.quiz_kit.view.challenge.builder.SurvivalChallengeActivityBuilder
import ub.SurvivalStatusView

class SurvivalChallengeActivity : ChallengeActivity() {
    /**
     * Assigned only in the contentView getter; before that, status and life updates are skipped
     * through the safe calls.
     */
    private var renderer: SurvivalStatusView? = null
    private var paused = false
    override fun beforeCreateView() {
        super.beforeCreateView()
        // Replaces the builder with a SurvivalChallengeActivityBuilder constructed from the one
        // already set, after the base setup has run.
        builder = SurvivalChallengeActivityBuilder(builder)
    }

    override fun updateProgress() {
        renderer?.updateStatus(survivalChallenge)
    }

    override val contentView: View?
        get() {
            // Each read creates a new status view and replaces the stored renderer.
            renderer = SurvivalStatusView(this)
            return renderer?.root
        }

    val survivalChallenge: SurvivalChallenge
        get() = challengeResolver.challenge as SurvivalChallenge

    override fun getChallengeFromIntent(intent: Intent): Challenge {
        return SurvivalChallenge(CategoryIntents.categoryFrom(intent))
    }

    override fun createReadyViewHolder(): ViewComponent {
        return SurvivalReadyCountdownView(this, view)
    }

    override fun isLastQuestionOrDaimon(): Boolean = paused
    override fun onFinished(challengeReadyViewHolder: ViewComponent) {
        super.onFinished(challengeReadyViewHolder)
        loadWallAds()
    }

    override fun onTick(questionTimer: Stopwatch, passedTime: Long, leftTime: Long) {
        if (passedTime > 0) {
            val challenge = survivalChallenge
            survivalChallenge.changeTime(-1000)
            renderer?.updateLife(challenge)
            // Checked after the deduction, so the tick that finishes the challenge answers as time
            // over and skips the sound.
            if (challengeResolver.challenge.isFinish) {
                answerQuestion(UserAnswer.createTimeoverUserAnswer(challenge.currentQuestion))
                return
            }
            // Converts elapsed milliseconds to tenths of a second. For example, 1500 ms gives
            // 15.0, rounded to 15; 15 % 5 is 0, so the sound plays in round 2, but 15 % 10 is not
            // 0, so it stays silent in round 3.
            val latestQuestionPassedTenthSecond = 10L *
                    passedTime / 1000.toFloat()
            val roundedLatestQuestionPassedSecond =
                Math.round(latestQuestionPassedTenthSecond).toLong()
            // In a pinch, tick every half second in the first two rounds and every second afterwards.
            if (challenge.status.round <= 2) {
                if (challenge.isPinch &&
                    roundedLatestQuestionPassedSecond % 5 == 0L) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            } else {
                if (challenge.isPinch &&
                    roundedLatestQuestionPassedSecond % 10 == 0L) {
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                }
            }
        }
    }
}
