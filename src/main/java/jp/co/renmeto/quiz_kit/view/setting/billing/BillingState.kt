/*
 * Describes everything the billing screen shows as one snapshot: bar, sounds, product rows, link
 * labels, restore texts, loading flag and dialog. The view model copies it and changes only the
 * var fields products, isLoading and dialog before publishing the copy. The dialog pair is title
 * and message, and null means no dialog is shown.
 */
package jp.co.renmeto.quiz_kit.view.setting.billing

data class BillingState(// 画面UI
        val barTitle          : String,
        val barItem           : BarItem,
        val sound             : Sound,
        var products          : List<Product>,
        val term              : String,
        val policy            : String,
        val qa                : String,
        val retrieveTitle     : String,
        val retrieveDescription:String,
        val retrieveButton    : String,
        var isLoading         : Boolean,

        // アラートダイアログ
        var dialog            : Pair<String?, String?>? = null
) {
    data class BarItem(
            val icon    : Int?,
            val text    : String?)
	/**
	 * One row per product type. Its isPurchased flag sets the button label and decides whether a
	 * click unsubscribes or starts a purchase.
	 */
	data class Product(
            val id         : String,
            val title      : String,
            val description: String,
            val button     : String,
            val price      : String,
            val isPurchased: Boolean,

            // リンク先パラメータ
            val detailPagePath: String)
    data class Sound(
            val se : String?,
            val bgm: String?)
}
