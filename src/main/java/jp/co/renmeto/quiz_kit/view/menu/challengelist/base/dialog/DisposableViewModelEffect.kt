/*
 * Ends the purchase dialog's lifecycle: when Compose disposes the owning effect, DialogDismiss is
 * dispatched to the view model.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog

import androidx.compose.runtime.DisposableEffectResult

class DisposableViewModelEffect(private val viewModel: BillingProductDialogViewModel) : DisposableEffectResult {
    override fun dispose() {
        // 課金モーダル非表示時の処理
        viewModel.dispatch(BillingProductDialogAction.DialogDismiss)
    }
}
