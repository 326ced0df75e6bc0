/*
 * Ties each subscription plan to its store product id and derives the plan's purchase-dialog
 * colour, wording, FAQ path and title from the constant itself. Every property is an exhaustive
 * when over this, so a new constant needs a branch in each. fromValue maps an id string back to
 * its plan.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

/**
 * @param id : 製品ユニークid
 * @property dialogButtonColor : ダイアログでのボタンのcolor(ARGBのLong値)
 * @property hasAdFreeFunction : 製品が広告削除の機能を持っているか
 * @property text : ダイアログで使用する案内文
 * @property purchaseType : 購入の種類
 * @property detailPagePath : 詳細ページのパス
 */
enum class BillingProductType(val id:String) {

    SyuchuPlan("subscription.syuchuplansilver"),
    HonkiPlan("subscription.honkiplansilver");


    /**
     * The alpha byte FF comes first, so both colours are opaque; 0xFF0145EE exceeds the Int range,
     * which makes the literal a Long.
     */
    val dialogButtonColor: Long
        get() = when (this) {
            SyuchuPlan -> 0xFF0145EE
            HonkiPlan -> 0xFFD85A01
        }
    val hasAdFreeFunction: Boolean
        get() = when (this) {
            SyuchuPlan -> true
            HonkiPlan -> true
        }

    val text: String
        get() = when (this) {
            SyuchuPlan -> "学習集中プラン(広告を消す)のご案内"
            HonkiPlan -> "本気で勉強プラン(広告を消す)のご案内"
        }
    val purchaseType: PurchaseType
        get() = when (this) {
            SyuchuPlan -> PurchaseType.Subscription
            HonkiPlan -> PurchaseType.Subscription
        }
    val detailPagePath: String
        get() = when (this) {
            SyuchuPlan -> "iap/" + "autorenewablesubscription.syuchuplan_faq.html"
            HonkiPlan -> "iap/" + "autorenewablesubscription.honkiplan_faq.html"
        }
    val title: String
        get() = when (this) {
            SyuchuPlan -> "学習集中プラン"
            HonkiPlan -> "本気で勉強プラン"
        }

    companion object {
        /**
         * Scans the constants for an exact, case-sensitive id match; an unlisted id returns null,
         * so callers must handle null.
         */
        fun fromValue(id:String): BillingProductType? {
            for (enum in BillingProductType.entries) {
                if (enum.id == id) {
                    return enum
                }
            }
            return null
        }
    }

}
