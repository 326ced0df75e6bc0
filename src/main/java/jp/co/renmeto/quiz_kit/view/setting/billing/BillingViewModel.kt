/*
 * Drives the billing screen. The view sends actions through dispatch or onAction, each handler
 * calls the billing use case or the activity, and the results come back as new BillingState values
 * written to uiState. Every state change copies the current value and sets var fields on the copy,
 * so the MutableState receives a different object and the view recomposes. Products start empty
 * and are filled only by loadProducts. It runs on Init and again in the restore and purchase
 * callbacks, and purchase and openLink look up rows in that list.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import util.AppFlags
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import viewmodel.ChallengeViewModel

/**
 * 登録・解除（課金）画面
 *
 * ・状態を更新している
 *
 *   ↓ onAction(Action) を呼ぶ
 *   ↑(View) へ Stateを更新
 */
class BillingViewModel(
    private val activity           : Activity,
    private val style              : StylePropertyRepository     =StylePropertyRepositoryImpl.shared,
    private val feature            : FeatureFlags                =AppConfig.shared.featureFlags(),
    private val resource           : ResourceGateway             =ResourceGatewayImpl.shared,
    private val billingUseCase     : BillingUseCase              =BillingUseCaseImpl.shared
): ChallengeViewModel<BillingState, BillingAction> {

    val uiState = mutableStateOf(
            BillingState(
                barTitle            = "登録",
                barItem             = BillingState.BarItem(
                    icon  = R.drawable.ic_arrow_forward_black_24dp,
                    text  =   resource.returnText),
                sound               = BillingState.Sound(se  = null, bgm = null),
                products             = emptyList(),
                term                = "利用規約",
                policy              = "プライバシーポリシー",
                qa                  = "よくある質問",
                retrieveTitle       = "登録情報の復元",
                retrieveDescription = "現在同じアカウントでログイン中の方は下の「登録情報の復元」を押してください。",
                retrieveButton      = "登録情報の復元",
                isLoading           = false
        ))
    /**
     * This is the same MutableState object as uiState, so writes through either one are seen by
     * the view.
     */
    override val state: MutableState<BillingState> = uiState

    override fun dispatch(action: Any?) {
        // Any argument that is not a BillingAction fails this cast with an exception rather than
        // being ignored.
        onAction(action as BillingAction)
    }

    /**
     * イベントをこいつに通知して処理させる
     */
    override fun onAction(action: BillingAction) {
        when (action) {
            is BillingAction.Init              ->   loadProducts()
            is BillingAction.BackClicked       ->   finishScreen()
            is BillingAction.PlanClicked       ->   purchase(action.id)
            is BillingAction.PlanOptionChanged ->   openLink(action.index, action.link)
            is BillingAction.FooterLinkClicked ->   restore()
            is BillingAction.ErrorDismissed    ->   onDialogDismissed()
            is BillingAction.Dispose           ->   { } // 未ハンドルのアクションは無視
        }
    }

    private fun restore() {
        // Shows the loading flag while the use case restores; the callback below clears it.
        uiState.value = uiState.value.copy().apply { this.isLoading = true }
        // In the callback, loadProducts publishes the refreshed rows while isLoading is still
        // true, and the next line clears the flag on top of those rows.
        billingUseCase.restore { billingResponseType ->
            loadProducts()
            uiState.value = uiState.value.copy().apply { this.isLoading = false }

            // The dialog title decides what dismissing does; see onDialogDismissed.
            showDialog(billingResponseType.restoreTitle to billingResponseType.restoreMessage)
        }
    }

    private fun finishScreen() {
        activity.finish()
    }

    private fun purchase(productId: String) {
        // An id that is not among the loaded rows, including any click before Init, is ignored
        // silently.
        val product = uiState.value.products.find { it.id == productId } ?: return
        if (product.isPurchased) { // 解除ボタン（サブスクリプションキャンセル）
            // Unsubscribe takes no callback here, so the rows and dialog are not refreshed
            // afterwards.
            billingUseCase.unsubscribe(activity) // 活動が必要なので注意
        } else { // 登録ボタン
            // The callback reloads the rows so a completed purchase shows "有効", then shows the
            // response title with a message built from the product title.
            billingUseCase.launchBillingFlow(productId, activity) { response ->
                loadProducts()
                showDialog(response.title to response.message(product.title))
            }
        }
    }

    // リンク
    private fun openLink(index: Int, kind: Int) {
        // The row index is checked even for the term and policy links, so an out-of-range index
        // opens nothing; kinds other than 0 to 2 also do nothing.
        val product = uiState.value.products.getOrNull(index) ?: return
        when (kind) {
            0 /* term   */ ->     AppFlags.shared.openUrl(activity, url = resource.termsOfUseUrl      , inApp= false, showToolBar = false)
            1 /* policy */ ->     AppFlags.shared.openUrl(activity, url = resource.privacyPolicyUrl   , inApp= false, showToolBar = false)
            2 /* detail */ ->     AppFlags.shared.openUrl(activity, url= resource.appUrl + product.detailPagePath, inApp= false, showToolBar = false) // アプリ紹介画面
        }
    }

    private fun onDialogDismissed() {
        // A title containing "完了" closes the screen on dismissal; any other title, or no dialog at
        // all, just clears the dialog.
        if (uiState.value.dialog?.first?.contains("完了") == true) {
            finishScreen()
        } else {
            showDialog(null)
        }
    }

    private fun showDialog(dialog: Pair<String?, String?>?) {
        uiState.value = uiState.value.copy().apply { this.dialog = dialog }
    }

    /**
     *  プロダクトの一覧画面の更新
     */
    private fun loadProducts() {

        var             state =   uiState.value.copy()

        // Rows follow the order of defaultProductTypes. A type with no matching id in
        // fetchedProducts gets an empty description and price, so a purchased but unfetched type
        // shows button "有効" with price "".
        state.products = billingUseCase.defaultProductTypes.map { productType -> // アプリのデフォルトのプロダクト
            val  fetchedProduct = billingUseCase.fetchedProducts.firstOrNull { it.id == productType.id }
            val  isPurchased    = billingUseCase.purchasedProductTypes.any   { it.id == productType.id }
            BillingState.Product(
                id                   = productType .id,
                title                = productType .title,
                description          = fetchedProduct?.description ?: "",
                button               = if(isPurchased)   "有効"   else   "登録",
                price                = fetchedProduct?.price       ?: "",
                isPurchased          = isPurchased,
                detailPagePath       = productType .detailPagePath
            )
        }
        // Written once after every row is built, so the view never sees a partial list.
        uiState.value             = state

    }
}
