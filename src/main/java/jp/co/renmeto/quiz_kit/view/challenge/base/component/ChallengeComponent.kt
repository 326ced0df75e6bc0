/*
 * Contract for a challenge view part: it is bound to a challenge with its user answer, it can be
 * reset, and it exposes its view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.View

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

interface ChallengeComponent {
    fun bindChallenge(challenge: Challenge, userAnswer: UserAnswer)

    fun reset()

    val view: View
}
