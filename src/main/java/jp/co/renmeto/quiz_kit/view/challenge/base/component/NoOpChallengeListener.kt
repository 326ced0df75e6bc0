/*
 * A stateless singleton listener whose two callbacks ignore their arguments, for places that need
 * a ChallengeListener but no reaction.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService

/**
 * Listener that does nothing
 *
 */
object NoOpChallengeListener : ChallengeListener {
	override fun onChallengeChanged(challenge: Challenge) {}
	override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) {}
}
