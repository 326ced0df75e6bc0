/*
 * Holds the state of the promotion dialog and turns each dialog action into work. Init fills in
 * the price and the button label from the billing use case. Link clicks open a page outside the
 * app. A purchase goes through the store and then shows its result message. Every change is
 * written to state as a copy of UiState. Closing is left to the close callback, which runs on the
 * close action or after confirming a completed purchase.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import util.AppFlags
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * The product promotion dialog: the product's price, its links, and the purchase through the
 * store. close is called when the dialog is to go away.
 */
class BillingProductDialogViewModel(
    private val product: BillingProductType,
    private val activity: FragmentActivity,
    private val close: () -> Unit,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
) {
    /**
     * dialog holds the title and message of the result popup; null means no popup.
     */
    data class UiState(
        @DrawableRes val image: Int,
        val price: String,
        val term: String,
        val policy: String,
        val qa: String,
        val buttonColor: Long,
        val buttonText: String,
        val dialog: Pair<String?, String?>? = null,
    )

    /**
     * The price starts empty and the button says 登録 until Init runs load.
     */
    val state: MutableState<UiState> = mutableStateOf(
        UiState(
            // The promotion image is named after the product, e.g. qk_billing_syuchuplan.
            image = ScreenMetrics.getDrawableIdOrDefault(activity, "qk_billing_" + product.name.lowercase(), style.billingCellBackground),
            price = "",
            term = "利用規約",
            policy = "プライバシーポリシー",
            qa = "よくある質問",
            buttonColor = product.dialogButtonColor,
            buttonText = "登録",
        )
    )

    fun dispatch(action: BillingProductDialogAction) {
        when (action) {
            is BillingProductDialogAction.Init -> load()
            is BillingProductDialogAction.CloseClick -> close()
            is BillingProductDialogAction.ItemClick -> openLink(action.index)
            is BillingProductDialogAction.PurchaseClick -> purchase()
            is BillingProductDialogAction.ConfirmClick -> confirm()
            is BillingProductDialogAction.DialogDismiss -> {}
        }
    }

    private fun load() {
        // Matched by id. Until the store has returned the product, the price stays empty.
        val fetched = billingUseCase.fetchedProducts.firstOrNull { it.id == product.id }
        val isPurchased = billingUseCase.purchasedProductTypes.contains(product)
        state.value = state.value.copy(
            price = fetched?.price ?: "",
            buttonText = if (isPurchased) "有効" else "登録",
        )
    }

    private fun openLink(index: Int) {
        // Index 2 is the product's detail page on the app site; any other index is ignored.
        val url = when (index) {
            0 -> resource.termsOfUseUrl
            1 -> resource.privacyPolicyUrl
            2 -> resource.appUrl + product.detailPagePath
            else -> return
        }
        AppFlags.shared.openUrl(activity, url = url, inApp = false, showToolBar = false)
    }

    private fun purchase() {
        // An active subscription is not bought again.
        if (billingUseCase.purchasedProductTypes.contains(product)) return
        billingUseCase.launchBillingFlow(product.id, activity) { response ->
            load()
            state.value = state.value.copy(dialog = response.title to response.message(product.title))
        }
    }

    /**
     * A completed purchase ("完了" in the title) closes the dialog with its message.
     */
    private fun confirm() {
        // The title is read before the popup is cleared. Any title without 完了 only hides the
        // message and leaves the promotion open.
        val done = state.value.dialog?.first?.contains("完了") == true
        state.value = state.value.copy(dialog = null)
        if (done) close()
    }
}
