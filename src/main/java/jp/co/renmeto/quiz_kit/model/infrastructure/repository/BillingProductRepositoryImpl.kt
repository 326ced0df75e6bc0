/*
 * Reads billing settings from resources once and keeps the purchase list both in memory and in
 * shared preferences. Fetched products live only in memory. Each purchase change reads the stored
 * list, rewrites it, and copies the result into purchasedProducts so the two stay in step.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.SharedPreferencesGatewayImpl

class BillingProductRepositoryImpl(
    resources: ResourceGateway = ResourceGatewayImpl.shared,
    private val sharedPreferences: SharedPreferencesGateway = SharedPreferencesGatewayImpl.shared,
) : BillingProductRepository {

    companion object {
        /**
         * The lazy delegate builds the default instance the first time shared is read and returns
         * that same object afterwards.
         */
        private val sharedDelegate = lazy { BillingProductRepositoryImpl() }
        val shared: BillingProductRepository by sharedDelegate
    }

    override val enabled = resources.billingEnabled

    /**
     * An unrecognised screen value falls back to ScreenType.Top instead of null.
     */
    override val promotionScreen =
        ScreenType.fromValue(resources.billingPromotionScreen) ?: ScreenType.Top
    /**
     * IDs that BillingProductType cannot map are dropped, so this list can be shorter than
     * productIDs.
     */
    override val productTypes = resources.productIDs.mapNotNull {
        BillingProductType.fromValue(it)
    }

    override var fetchedProducts: List<BillingProduct> = emptyList()

    override var purchasedProducts: List<BillingPurchase> = sharedPreferences.purchasedProducts

    override fun clearFetchedProducts() {
        this.fetchedProducts = emptyList()
    }

    override fun removePurchase(id: String) {
        // Starts from the stored list rather than the in-memory one. An unknown id leaves the list
        // unchanged, but it is still written back.
        val purchases = sharedPreferences.purchasedProducts.filter {
            it.productID != id
        }

        this.sharedPreferences.purchasedProducts = purchases
        this.purchasedProducts = purchases
    }

    override fun saveFetchedProducts(products: List<BillingProduct>) {
        this.fetchedProducts = products
    }

    /**
     * The order follows each ID's first appearance: stored [A, B] plus a new A gives [new A, B].
     */
    override fun savePurchase(purchase: BillingPurchase) {
        // One entry per product ID; the newest purchase replaces an older one.
        val purchases =
            (this.sharedPreferences.purchasedProducts + purchase).associateBy { it.productID }
                .values.toList()

        this.sharedPreferences.purchasedProducts = purchases
        this.purchasedProducts = purchases
    }
}
