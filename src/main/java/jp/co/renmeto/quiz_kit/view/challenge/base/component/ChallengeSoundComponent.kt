/*
 * Chooses and plays the sounds of a quiz challenge: the question jingle, a question's own sound,
 * the answer sound, the right or wrong result cue and a result sound picked by level. Per-question
 * clips go through playDescription, which posts them on a main-looper Handler after a delay in
 * milliseconds. playAnswer and playQuestionSound first cancel everything still pending on that
 * Handler, so only the latest clip fires. Short cues play at once through GR.i().oggSoundPlayer.
 * Constructor and var flags switch single cues off, and many methods are empty hooks for
 * subclasses.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.common.ChallengeResult
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

open class ChallengeSoundComponent @JvmOverloads constructor(var isPlayQuestionResult : Boolean = true,
		 var isPlayQuestionResultOnlyMaru : Boolean = true,
		 val maruQuestionResultSoundResID : Int = R.raw.qk_challenge_question_answer_maru,
		 val batsuQuestionResultSoundResID : Int = R.raw.qk_challenge_question_answer_batsu) {

	/**
	 * Main looper, so delayed clips run on the UI thread; each component has its own Handler, so
	 * cancelling touches only its own posts.
	 */
	private val handler = Handler(Looper.getMainLooper())

	var isPlayQuestionSound = true
	var isPlayQuestionLevel2Sound = false

	open fun playAnswer(context: Context, question: Question) {
		removePlayDescriptionCallBack()
		if (question.hasAnswerSound)
			playDescription(context, question.answerSoundPath, 600)
	}

	protected fun playDescription(context: Context, soundPath: String, delay: Int) {
		if (soundPath.isEmpty()) return
		handler.postDelayed({ playSound(context, soundPath) }, delay.toLong())
	}

	open fun playHint(context: Context, challenge: Challenge) {}

	open fun playQuestion(context: Context, challenge: Challenge) {
		val question = challenge.currentQuestion
		// A question that plays its own sound gets no question jingle
		if (!isPlayQuestionSound || !question.hasSound) {
			// The level-2 jingle replaces the style jingle only on the last question and only when
			// isPlayQuestionLevel2Sound is set.
			if (isPlayQuestionLevel2Sound && challenge.isLastQuestion) {
				val player = GR.i().oggSoundPlayer
				player.play(R.raw.qk_challenge_question_level2)
			} else {
				val player = GR.i().oggSoundPlayer
				player.play(AppRegistry.style2.challengeQuestionSoundResID())
			}
		}
	}

	open fun playQuestionBGM(context: Context, challenge: Challenge) {}

	open fun playQuestionResult(context: Context, challenge: Challenge, userAnswer: UserAnswer) {
		if (!isPlayQuestionResult) return
		// Example: with the defaults (true, true), a MARU answer plays the maru sound and any
		// other kind plays nothing; with the second flag false, every non-MARU kind plays the
		// batsu sound.
		if (!isPlayQuestionResultOnlyMaru) {
			if (userAnswer.answerKind == AnswerKind.MARU) playQuestionResultMaruSound() else playQuestionResultBatsuSound()
		} else if (userAnswer.answerKind == AnswerKind.MARU)
			playQuestionResultMaruSound()
	}

	private fun playQuestionResultMaruSound() {
		val player = GR.i().oggSoundPlayer
		player.play(maruQuestionResultSoundResID)
	}

	private fun playQuestionResultBatsuSound() {
		val player = GR.i().oggSoundPlayer
		player.play(batsuQuestionResultSoundResID)
	}

	open fun playQuestionSound(context: Context, challenge: Challenge) {
		removePlayDescriptionCallBack()
		val question = challenge.currentQuestion
		if (isPlayQuestionSound && question.hasSound) {
			// Runs only when a question sound is about to be scheduled 500 ms later.
			GR.i().stopSounds()
			playDescription(context, challenge.currentQuestion.soundPath, 500)
		}
	}

	open fun stopQuestionBGM(context: Context, challenge: Challenge) {}

	open fun stopQuestionBGMOnChallengeResult(context: Context, challenge: Challenge) {}

	open fun playQuizResult1(context: Context, challenge: Challenge) {}

	private fun getChallengeResult(challenge: Challenge) : ChallengeResult? {
		return challenge.result
	}

	private fun getResultLevel(result: ChallengeResult?) : Int {
		return result?.level ?: 0
	}

	private fun hasAwardCertificate(result: ChallengeResult?) : Boolean {
		return (result?.awardCertificate != null);
	}

	open fun playQuizResult2(context: Context, challenge: Challenge) {
		val result = getChallengeResult(challenge);
		// No cue when an award certificate exists or the app type turns the quiz-result-2 sound
		// off.
		if (hasAwardCertificate(result) || isQuizResult2SoundDisabled()) return

		// A null result counts as level 0, and levels outside 0..5 throw
		// ArrayIndexOutOfBoundsException. Example: level 3 picks qk_challenge_result_level_3.
		val soundResId = challengeResultIDs[getResultLevel(result)]

		val player = GR.i().oggSoundPlayer
		player.play(soundResId)
	}

	private fun isQuizResult2SoundDisabled(): Boolean {
		val appType = AppRegistry.app.appType
		return !appType.challengeMusicPlayerIsPlayQuizResult2
	}

	open fun playTick(context: Context, challenge: Challenge) {}

	protected fun removePlayDescriptionCallBack() {
		// Passing null removes every callback and message on this Handler.
		handler.removeCallbacksAndMessages(null)
	}

	companion object {
		private val challengeResultIDs : IntArray = intArrayOf(
			R.raw.qk_challenge_result_level_0,
			R.raw.qk_challenge_result_level_1,
			R.raw.qk_challenge_result_level_2,
			R.raw.qk_challenge_result_level_3,
			R.raw.qk_challenge_result_level_4,
			R.raw.qk_challenge_result_level_5
		)

		private fun playSound(context: Context, path: String) {
			// The path is turned into a raw resource id by name before playing.
			val soundResId: Int = ScreenMetrics.getRawId(context, path)
			val soundManager = GR.i()
			soundManager.play(context, soundResId)
		}
	}
}
