/*
 * Sealed set of challenge actions; its only action is a one-shot appear event.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.def

internal sealed class ChallengeAction {
    data object OnAppear : ChallengeAction()
}
