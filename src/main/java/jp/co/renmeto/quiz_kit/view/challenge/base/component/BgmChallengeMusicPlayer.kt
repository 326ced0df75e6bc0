/*
 * Wraps another ChallengeSoundComponent and passes its two result flags to the superclass. Hint,
 * question, question-sound and second-result calls are forwarded to the wrapped player. Question
 * BGM, the first result sound, ticks and BGM stops are handled here instead. Because
 * stopQuestionBGM does nothing, the BGM started for a question is not stopped between questions by
 * this class, only when the challenge result arrives.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR

class BgmChallengeMusicPlayer(private val challengeMusicPlayer: ChallengeSoundComponent, private val bgmId: Int) : ChallengeSoundComponent(challengeMusicPlayer.isPlayQuestionResult, challengeMusicPlayer.isPlayQuestionResultOnlyMaru) {

    override fun playHint(context: Context, challenge: Challenge) {
        return challengeMusicPlayer.playHint(context, challenge)
    }

    override fun playQuestion(context: Context, challenge: Challenge) {
        return challengeMusicPlayer.playQuestion(context, challenge)
    }

    /**
     * Plays this instance's bgmId rather than delegating, so every question uses the same track.
     */
    override fun playQuestionBGM(context: Context, challenge: Challenge) {
        GR.i().playBGM(context, bgmId)
    }

    override fun playQuestionSound(context: Context, challenge: Challenge) {
        return challengeMusicPlayer.playQuestionSound(context, challenge)
    }

    /**
     * Always plays the fixed qk_challenge_game_over sound at volumeSE, whatever the challenge
     * state.
     */
    override fun playQuizResult1(context: Context, challenge: Challenge) {
        GR.i().play(context, R.raw.qk_challenge_game_over, GR.i().volumeSE)
    }

    override fun playQuizResult2(context: Context, challenge: Challenge) {
        return challengeMusicPlayer.playQuizResult2(context, challenge)
    }

    /**
     * Ticks and the per-question BGM stop are deliberately silent here.
     */
    override fun playTick(context: Context, challenge: Challenge) {
        return
    }

    override fun stopQuestionBGM(context: Context, challenge: Challenge) {
        return
    }

    override fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {
        GR.i().stopBGM()
    }
}
