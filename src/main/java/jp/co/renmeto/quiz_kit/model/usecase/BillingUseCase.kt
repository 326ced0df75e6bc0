/*
 * Declares the billing operations: starting and ending the connection, fetching products,
 * launching a purchase flow, restoring purchases and unsubscribing. It also exposes the
 * product-type lists and a lookup for the product to offer on a given screen. The asynchronous
 * operations report through completion callbacks instead of return values.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.app.Activity

import jp.co.renmeto.quiz_kit.model.entity.data.BillingProduct
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.BillingResponseType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType

interface BillingUseCase
{
	val purchasedProductTypes: List<BillingProductType>
	val fetchedProducts: List<BillingProduct>
	val defaultProductTypes: List<BillingProductType>
	val onSaleProducts: List<BillingProductType>
	val promotionScreen: ScreenType
	fun startConnection()
	fun fetchProducts(completion: () -> Unit)
	fun launchBillingFlow(productID: String, activity: Activity, completion: (BillingResponseType) -> Unit)
	fun endConnection()
	fun restore(completion: (BillingResponseType) -> Unit)
	fun unsubscribe(activity: Activity)
	fun getProductOn(screen: ScreenType, isRoot: Boolean): BillingProductType?
}
