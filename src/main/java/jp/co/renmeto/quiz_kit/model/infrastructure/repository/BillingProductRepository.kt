package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.data.BillingPurchase
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType

/**
 * The app's billing products: the configured ones, those fetched from the store and the purchases
 * kept on the device.
 */
interface BillingProductRepository {
    val enabled: Boolean
    val promotionScreen: ScreenType
    /**
     * productTypes are the configured products; fetchedProducts are those the store returned.
     */
    val productTypes: List<BillingProductType>
    val fetchedProducts: List<BillingProduct>
    /**
     * Purchases kept on the device, removed by their id.
     */
    val purchasedProducts: List<BillingPurchase>
    fun clearFetchedProducts()
    fun removePurchase(id: String)
    fun saveFetchedProducts(products: List<BillingProduct>)
    fun savePurchase(purchase: BillingPurchase)
}
