/*
 * Lists the events a challenge screen can send: navigation requests, appear and disappear notices,
 * and taps on a toolbar item of a given type.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

sealed class ChallengeEvent {

    /* Navigation */

    data object OnBack : ChallengeEvent()

    data object OnFinish : ChallengeEvent()

    /* View state */

    data object OnAppear : ChallengeEvent()

    data object OnDisappear : ChallengeEvent()

    /* User Action */

    data class OnTapBarItem(val type: ChallengeUIModel.UIState.BarItem.Type) : ChallengeEvent()

}
