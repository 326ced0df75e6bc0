package jp.co.renmeto.quiz_kit.model.entity.data

/**
 * A purchase as stored on the device (billing_client.purchased_products).
 */
data class BillingPurchase(
    val orderID: String,
    val productID: String,
    val packageName: String,
    val purchaseTime: Long,
    val token: String,
)
