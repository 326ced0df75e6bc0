/*
 * Converts the purchase type strings "inapp" and "subs" to enum values; any other string gives
 * null.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class PurchaseType(val value: String) {
    InApp("inapp"),
    Subscription("subs");

    companion object {
        fun fromValue(value: String): PurchaseType? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
