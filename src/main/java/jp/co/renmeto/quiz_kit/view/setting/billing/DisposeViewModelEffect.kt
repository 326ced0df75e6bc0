package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.runtime.DisposableEffectResult
import viewmodel.ChallengeViewModel

class DisposeViewModelEffect(private val viewModel: ChallengeViewModel) : DisposableEffectResult {
    /**
     * Called by Compose when the effect leaves composition; sends a single Dispose action to the
     * view model.
     */
    override fun dispose() {
        viewModel.send(BillingAction.Dispose)
    }
}
