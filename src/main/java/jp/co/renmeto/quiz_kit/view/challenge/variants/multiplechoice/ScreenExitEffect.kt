/*
 * Sends OnDisappear to the view model when Compose disposes this effect, reporting that the
 * challenge screen content has left composition.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

import androidx.compose.runtime.DisposableEffectResult

import viewmodel.ChallengeViewModel

// Screenが破棄されたとき OnDisappear を送出する DisposableEffectResult
class ScreenExitEffect(
    private val viewModel: ChallengeViewModel<MultipleChoiceUiState, MultipleChoiceAction>
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.send(MultipleChoiceAction.OnDisappear)
    }
}
