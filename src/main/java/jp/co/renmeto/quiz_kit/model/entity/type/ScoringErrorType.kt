/*
 * Sealed exception for scoring failures, each case holding a user-facing Japanese title and
 * message. from maps error codes 2002 and 2003 to fixed singletons and any other code to Unknown.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

sealed class ScoringErrorType(val title: String, val description: String) : Exception() {
    companion object {
        fun from(number: Int, description: String) : ScoringErrorType {
            return when (number) {
                2002 -> InvalidText
                2003 -> NumberOfWordsError
                else -> Unknown(description)
            }
        }
    }

    /**
     * Unknown appends its text under a separator line, so from(500, "timeout") gives a message
     * ending in "timeout".
     */
    data class Unknown(val text: String) : ScoringErrorType(
        "サーバーエラー",
        "エラーが発生しました。\nアプリ内の設定＞お問い合わせからご連絡ください。\n\n------------\n$text"
    )

    data object InvalidText : ScoringErrorType(
        "無効なテキスト",
        "英語以外の文字が含まれています。\n英語のみで入力してください。"
    )

    data object NumberOfWordsError : ScoringErrorType(
        "入力文字数に問題があります",
        "入力したテキストの単語数が不足しています。\n問題文で指定されている語数を目安に入力してください。",
    )
}
