/*
 * Lifecycle actions sent by the list screen when it enters and leaves composition.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

sealed class ChallengeAction {

    data object OnAppear : ChallengeAction() {
        override fun toString() = "OnAppear"
    }

    data object OnDisappear : ChallengeAction() {
        override fun toString() = "OnDisappear"
    }
}
