package jp.co.renmeto.quiz_kit.model.entity.data

import com.android.billingclient.api.ProductDetails

data class BillingOffer(
    val id: String,
  
    // タグ
    val tags: List<String>,
    
    val prices: List<String>,
    
    val token: String?,
    
    val productID: String
) {
    constructor(offer: ProductDetails.SubscriptionOfferDetails, productID: String) : this(
        id = offer.a() ?: "",
        tags = offer.offerTags,
        prices = offer.pricingPhases.pricingPhaseList.map {
            // An empty period string leaves the bare price, so no trailing slash appears.
            val billingPeriod = formatBillingPeriod(it.billingPeriod)
            val price = it.b()
            if (billingPeriod.isNotEmpty()) "$price/$billingPeriod" else price
        },
        token = offer.c(),
        productID = productID
    )
    
    /**
     * One-time offers carry no offer id, tags or token, so these are empty or null and the single
     * price has no period.
     */
    constructor(offer: ProductDetails.OneTimePurchaseOfferDetails, productID: String) : this(
        id = "",
        tags = listOf(),
        prices = listOf(offer.a()),
        token = null,
        productID = productID
    )
}
