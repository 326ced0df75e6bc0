/*
 * Names the two places a challenge screen can navigate to: back, or the result screen.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

sealed class ChallengeNavigationAction {

    data object Back : ChallengeNavigationAction()

    data object Result : ChallengeNavigationAction() {
        override fun toString(): String {
            return "Result"
        }
    }
}
