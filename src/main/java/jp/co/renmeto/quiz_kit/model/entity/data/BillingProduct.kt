package jp.co.renmeto.quiz_kit.model.entity.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * A product as Play Billing returned it, with the offer that a purchase uses: the first
 * subscription offer, or the one-time offer of an in-app product.
 */
data class BillingProduct(val details: ProductDetails?, val id: String, val offer: BillingOffer?) {
    constructor(details: ProductDetails) : this(
        details = details,
        id = details.productId,
        offer = if (details.productType == BillingClient.ProductType.SUBS) {
            // Only the first subscription offer is used. The offer is null when Play Billing
            // returns none.
            details.subscriptionOfferDetails?.firstOrNull()?.let { BillingOffer(it, details.productId) }
        } else {
            details.oneTimePurchaseOfferDetails?.let { BillingOffer(it, details.productId) }
        }
    )

    /**
     * With no details, the title and description are empty strings.
     */
    val title: String get() = details?.title ?: ""

    val description: String get() = details?.description ?: ""

    /**
     * The offer's prices in order, e.g. a trial phase then the regular price.
     */
    val price: String get() = offer?.prices?.joinToString(" → ") ?: ""
}
