/*
 * An effect result that saves the view model's changes when its effect leaves composition.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import androidx.compose.runtime.DisposableEffectResult

class DisposeCallback(
    private val viewModel: AnkicardSortingViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.saveChanges()
    }
}
