/*
 * Wraps Google Play Billing for the app: one BillingClient is built at construction,
 * startConnection connects it, and a successful setup fetches product details and checks stored
 * subscriptions against Play. launchBillingFlow fetches products first if none are stored, opens
 * the purchase sheet and keeps the caller's callback in completion, which the purchases listener
 * calls when Play reports back. Each completed purchase is acknowledged if needed, saved as one
 * repository record per product ID, and followed by an AppRegistry refresh. All lasting state
 * lives in the repository, so getters such as onSaleProducts recompute from it on every read.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.BillingResponseType
import jp.co.renmeto.quiz_kit.model.entity.type.PurchaseType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.BillingProductRepositoryImpl

class BillingUseCaseImpl(
    context: Context = QuizApplication.getInstance().applicationContext,
    private val repository: BillingProductRepository = BillingProductRepositoryImpl.shared,
    private val env: AppRegistry = AppRegistry,
) : BillingUseCase {

    companion object {
        /**
         * Lazy singleton, built with the default arguments on first access.
         */
        val shared: BillingUseCase by lazy { BillingUseCaseImpl() }
    }

    /**
     * Callback of the last billing flow that launched with OK; it is never cleared, so later
     * listener events, including ones not started by a flow, also reach it.
     */
    private var completion: ((BillingResponseType) -> Unit)? = null
    override val promotionScreen: ScreenType = repository.promotionScreen
    /**
     * Receives every purchase update from Play and must be attached before the client is built,
     * since setListener is part of the builder.
     */
    private val listener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }
    private val client: BillingClient

    init {
        val billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build())
            .setListener(listener)
            .build()
        client = billingClient
    }

    /**
     * Removes stored subscription records that Play no longer reports as PURCHASED; for example, a
     * stored subscription X that the query returns only as pending, or not at all, is removed. A
     * non-OK response leaves the store untouched.
     */
    private fun checkSubscription() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        client.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val validPurchases = mutableListOf<Purchase>()
                purchases.forEach { purchase ->
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        validPurchases.add(purchase)
                    }
                }
                purchasedProductTypes.forEach { productType ->
                    if (productType.purchaseType != PurchaseType.Subscription) return@forEach
                    val found = validPurchases.any { it.products.contains(productType.id) }
                    if (!found) {
                        repository.removePurchase(productType.id)
                    }
                }
            }
        }
    }

    private fun createAndLaunchFlow(
        productID: String,
        activity: Activity,
        completion: (BillingResponseType) -> Unit
    ) {
        // Works only on products already fetched; an unknown ID or a product without details
        // reports ItemUnavailable and launches nothing.
        val product = fetchedProducts.find { it.id == productID }
        if (product == null) {
            completion(BillingResponseType.ItemUnavailable)
            return
        }
        val productDetails = product.details
        if (productDetails == null) {
            completion(BillingResponseType.ItemUnavailable)
            return
        }

        // The offer token is set only when the product carries an offer.
        val offerToken = product.offer?.token
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        offerToken?.let { productDetailsParamsBuilder.setOfferToken(it) }

        val productDetailsParams = productDetailsParamsBuilder.build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        val billingResult = client.launchBillingFlow(activity, billingFlowParams)
        val responseType = BillingResponseType.fromValue(billingResult.responseCode)
        // OK means the purchase sheet is showing and the real outcome arrives later through the
        // listener, so the callback is kept for then; any other code is reported at once.
        if (responseType == BillingResponseType.OK) {
            this.completion = completion
        } else {
            completion(responseType)
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseType = BillingResponseType.fromValue(billingResult.responseCode)
        if (responseType == BillingResponseType.OK) {
            // Only the first PURCHASED entry is saved; if every entry is, say, pending, the caller
            // gets Unknown(100) instead of OK.
            val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (purchase != null) {
                save(purchase)
                completion?.invoke(BillingResponseType.OK)
            } else {
                completion?.invoke(BillingResponseType.Unknown(100))
            }
        } else if (responseType == BillingResponseType.Owned) {
            restore { responseType2 -> completion?.invoke(responseType2) }
        } else {
            completion?.invoke(responseType)
        }
    }

    /**
     * Single retry connection: its disconnect handler is empty, so a second disconnect triggers no
     * further attempt.
     */
    private fun reconnect() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setup(billingResult)
            }
        })
    }

    /**
     * Acknowledges unacknowledged purchases without checking the result, then saves one
     * BillingPurchase per product ID, with a null orderId stored as an empty string, and refreshes
     * AppRegistry so that the rest of the app sees the new purchase.
     */
    private fun save(purchase: Purchase) {
        val product = purchase
        if (!product.isAcknowledged) {
            val ack = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(product.purchaseToken)
                .build()
            client.acknowledgePurchase(ack) { }
        }
        product.products.forEach { productID ->
            val purchaseItem = BillingPurchase(
                product.orderId ?: "",
                productID,
                product.packageName,
                product.purchaseTime,
                product.purchaseToken,
            )
            repository.savePurchase(purchaseItem)
        }
        env.refresh()
    }

    /**
     * Runs after each connection attempt; only an OK setup loads products and prunes
     * subscriptions, and the fetch result is ignored here.
     */
    private fun setup(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            fetchProducts { }
            checkSubscription()
        }
    }

    override fun endConnection() {
        client.endConnection()
    }

    /**
     * Builds one query entry per configured product type; the fetched list is stored only on OK,
     * but completion runs in every case, so a waiting purchase flow still proceeds and reports
     * ItemUnavailable if nothing was stored.
     */
    override fun fetchProducts(completion: () -> Unit) {
        val productList = repository.productTypes.map { product ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product.id)
                .setProductType(product.purchaseType.value)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        client.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val fetched = productDetailsResult.productDetailsList.map { BillingProduct(it) }
                repository.saveFetchedProducts(fetched)
            }
            completion()
        }
    }

    override val defaultProductTypes: List<BillingProductType>
        get() = repository.productTypes

    override val fetchedProducts: List<BillingProduct>
        get() = repository.fetchedProducts

    /**
     * Configured product types whose ID has no stored purchase.
     */
    override val onSaleProducts: List<BillingProductType>
        get() = defaultProductTypes.filter { productType ->
            purchasedProductTypes.none { it.id == productType.id }
        }

    /**
     * Offers a product when the screen is the promotion screen, or when the promotion screen is
     * Top and the caller is a root screen; it picks a random on-sale product, or returns null when
     * none are left.
     */
    override fun getProductOn(screen: ScreenType, isRoot: Boolean): BillingProductType? {
        val shouldShowOnThisScreen = promotionScreen == screen ||
            (promotionScreen == ScreenType.Top && isRoot)
        if (!shouldShowOnThisScreen) return null
        return onSaleProducts.randomOrNull()
    }

    override val purchasedProductTypes: List<BillingProductType>
        get() = repository.purchasedProducts.mapNotNull {
            BillingProductType.fromValue(it.productID)
        }

    override fun launchBillingFlow(
        productID: String,
        activity: Activity,
        completion: (BillingResponseType) -> Unit
    ) {
        // Fetches products first when none are stored, so the flow can find the product details.
        if (fetchedProducts.isEmpty()) {
            fetchProducts {
                createAndLaunchFlow(productID, activity, completion)
            }
        } else {
            createAndLaunchFlow(productID, activity, completion)
        }
    }

    /**
     * Queries subscriptions only and saves PURCHASED ones none of whose product IDs are already
     * stored. Example: with A stored and Play returning purchased A and B, B is saved and OK is
     * reported; with only A returned, nothing is saved and ItemUnavailable is reported.
     */
    override fun restore(completion: (BillingResponseType) -> Unit) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        client.queryPurchasesAsync(params) { billingResult, purchases ->
            val responseType = BillingResponseType.fromValue(billingResult.responseCode)
            if (responseType == BillingResponseType.OK) {
                val storedIDs = purchasedProductTypes.map { it.id }.toSet()
                val valid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                val newPurchases = valid.filter { purchase ->
                    purchase.products.none { storedIDs.contains(it) }
                }
                newPurchases.forEach { save(it) }
                val result = if (newPurchases.isNotEmpty()) BillingResponseType.OK else BillingResponseType.ItemUnavailable
                completion(result)
            } else {
                completion(responseType)
            }
        }
    }

    /**
     * On disconnect, a single reconnect is attempted; both paths go through setup when the
     * connection completes.
     */
    override fun startConnection() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                reconnect()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setup(billingResult)
            }
        })
    }

    /**
     * Opens the Play Store subscription page through ACTION_VIEW; cancelling happens there, and
     * this method changes no stored state.
     */
    override fun unsubscribe(activity: Activity) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")
            )
        )
    }
}
