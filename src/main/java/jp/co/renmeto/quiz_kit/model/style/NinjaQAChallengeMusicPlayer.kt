/*
 * Plays a randomly chosen sound one second after a MARU answer and stays silent for every other
 * answer kind and for both quiz result hooks.
 */
package jp.co.renmeto.quiz_kit.model.style

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import util.HelpDialogPrefs

class NinjaQAChallengeMusicPlayer : ChallengeSoundComponent() {
  val maruSoundIDs: IntArray = intArrayOf(
    R.raw.qk_challenge_result_level_5,
    R.raw.qk_challenge_result_level_4,
  )

  override fun playQuestionResult(
    context: Context,
    challenge: Challenge,
    userAnswer: UserAnswer,
  ) {
    // The play call is posted to the main looper with a 1000 ms delay, and the random source from
    // HelpDialogPrefs picks one of the two maruSoundIDs each time.
    if (userAnswer.answerKind == AnswerKind.MARU) {
      Handler(Looper.getMainLooper()).postDelayed({
        GR.getInstance().play(
          context,
          maruSoundIDs.random(HelpDialogPrefs.Companion.random)
        )
      }, 1000L)
    }
  }

  override fun playQuizResult1(context: Context, challenge: Challenge) {
    // nop
  }

  override fun playQuizResult2(context: Context, challenge: Challenge) {
    // nop
  }
}
