/*
 * Defines how a challenge is run: the holder keeps the current Challenge and its service, exposes
 * the current question and the values for showing results, takes answers, moves between questions,
 * and advances or retries challenges by reporting through completion, failure or finish callbacks.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import androidx.fragment.app.FragmentActivity

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

interface ChallengeResolverUseCase {
    val challenge: Challenge
    fun update(challenge: Challenge)

    val challengeService: ChallengeService
    val question: IQuestion?
    val challengeResultTitleResID: Int
    val challengeResultViewShowDelay: Long
    fun inquiryFrom(context: FragmentActivity)
    fun calculateAndSaveResult()
    fun answerWith(choice: String)
    fun setNextQuestion()
    fun setNextChallenge(completion: () -> Unit, failed: (Int) -> Unit, finish: () -> Unit)
    fun setRetryChallenge(completion: () -> Unit, failed: (Int) -> Unit, finish: () -> Unit)

    fun saveRecord()
}
