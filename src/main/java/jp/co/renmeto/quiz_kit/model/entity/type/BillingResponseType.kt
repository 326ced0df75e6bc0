package jp.co.renmeto.quiz_kit.model.entity.type

/**
 * Ids mirror the Google Play Billing response codes, for example 7 for an already owned item.
 */
sealed class BillingResponseType (val id:Int){
    //- id : レスポンスコード
    data object OK : BillingResponseType(0)
    data object UserCanceled : BillingResponseType(1)
    data object Unavailable : BillingResponseType(2)
    data object BillingUnavailable : BillingResponseType(3)
    data object ItemUnavailable : BillingResponseType(4)
    data object Owned : BillingResponseType(7)
    /**
     * Declared after Owned, but its code 6 sits below 7; order here has no meaning.
     */
    data object Error: BillingResponseType(6)
    data object NetworkError: BillingResponseType(12)
    // 一覧にないレスポンスコード
    data class Unknown(val value: Int): BillingResponseType(value)

    /**
     * Never null in practice even though the type allows null.
     */
    val title:String?
        get(){
            return when(this){
            is NetworkError -> "ネットワークエラー"
            is Unavailable -> "エラー"
            is BillingUnavailable -> "エラー"
            is ItemUnavailable -> "エラー"
            is UserCanceled -> "中断"
            is OK -> "登録完了"
            is Owned -> "完了"
            is Error -> "不明なエラー"
            is Unknown -> "不明なエラー"
            }
        }
    val restoreTitle:String?
        get(){
            return when(this){
                is OK -> "復元完了"
                is NetworkError -> "ネットワークエラー"
                is Unavailable -> "ネットワークエラー"
                is BillingUnavailable -> "エラー"
                is ItemUnavailable -> "復元"
                is UserCanceled -> "中断"
                is Owned -> null
                is Error -> "不明なエラー"
                is Unknown -> "不明なエラー"
            }
        }
    val restoreMessage:String?
        get(){
            return when(this){
                is OK ->  null
                is Unavailable -> "エラーが発生しました。ネットワークを確認して、再度お試しください。"
                is NetworkError -> "エラーが発生しました。ネットワークを確認して、再度お試しください。"
                is UserCanceled -> "操作がキャンセルされました"
                is ItemUnavailable -> "復元可能なアイテムはありません"
                is BillingUnavailable -> "このデバイスでは Google Play の課金がサポートされていません"
                is Owned -> "購入済です"
                is Error -> "不明なエラーが発生しました"
                is Unknown  -> "不明なエラーが発生しました"
            }
        }

    /**
     * value is inserted only for OK, so with the default empty string OK yields just "が有効になりました".
     */
    fun message(value: String = ""):String {
        return when(this) {
            is NetworkError -> "インターネット接続がありません"
            is Unavailable -> "サービスが無効です"
            is BillingUnavailable -> "課金機能が無効です"
            is ItemUnavailable -> "この商品は無効です"
            is UserCanceled -> "操作をキャンセルしました"
            is OK -> "${value}が有効になりました"
            is Owned -> "この商品は購入済です"
            is Error -> "不明なエラーが発生しました\\nエラーコード：${id}"
            is Unknown -> "不明なエラーが発生しました\\nエラーコード：${id}"
        }
    }

    companion object {
        /**
         * Unknown is left out, so fromValue wraps any other code, for example 5, as Unknown(5) and
         * keeps the id for message(). Built on first use: built with the class, an object whose
         * own initialisation set it off (ItemUnavailable after a failed purchase) stood in it as
         * null, and fromValue then threw on the billing library's thread, so no answer came.
         */
        val entries by lazy { listOf(OK,UserCanceled,Unavailable,NetworkError, BillingUnavailable,ItemUnavailable,Owned,Error) }
        fun fromValue(id: Int): BillingResponseType {
            return entries.find { it.id == id } ?: Unknown(id)
        }
    }
}
