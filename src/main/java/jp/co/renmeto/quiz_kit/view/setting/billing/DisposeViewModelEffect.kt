/*
 * Adapts the view model to Compose's DisposableEffectResult, so that disposing it sends
 * BillingAction.Dispose.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import androidx.compose.runtime.DisposableEffectResult

class DisposeViewModelEffect(private val viewModel: BillingViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onAction(BillingAction.Dispose)
    }
}
