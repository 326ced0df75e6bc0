/*
 * Turns Play Billing product details into one display offer. A subscription offer keeps its ID,
 * tags and token and gets one price label per pricing phase. A one-time purchase gets a single
 * price and no token. formatBillingPeriod supplies the period suffix for each phase.
 */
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
        id = offer.offerId ?: "",
        tags = offer.offerTags,
        prices = offer.pricingPhases.pricingPhaseList.map {
            val billingPeriod = formatBillingPeriod(it.billingPeriod)
            val price = it.formattedPrice
            // A period the formatter cannot read leaves only the price, so a "P1Y2M" phase shows
            // its price with no suffix.
            if (billingPeriod.isNotEmpty()) "$price/$billingPeriod" else price
        },
        token = offer.offerToken,
        productID = productID
    )
    
    constructor(offer: ProductDetails.OneTimePurchaseOfferDetails, productID: String) : this(
        id = "",
        tags = listOf(),
        prices = listOf(offer.formattedPrice),
        token = null,
        productID = productID
    )
}

/**
 * Turns an ISO 8601 billing period into the label shown after a price: "P1M" gives "月",
 * "P3M" gives "3ヶ月", "P1W" gives "週", "P1Y" gives "年"; anything else gives "".
 */
fun formatBillingPeriod(period: String): String {
    val match = Regex("^P(\\d+)([DWMY])$").find(period) ?: return ""
    val count = match.groupValues[1].toInt()
    val unit = match.groupValues[2]
    if (count == 1) {
        return when (unit) {
            "D" -> "日"
            "W" -> "週"
            "M" -> "月"
            else -> "年"
        }
    }
    // Counts above one keep the number, so "P2W" gives "2週間" and "P10D" gives "10日".
    return count.toString() + when (unit) {
        "D" -> "日"
        "W" -> "週間"
        "M" -> "ヶ月"
        else -> "年"
    }
}
