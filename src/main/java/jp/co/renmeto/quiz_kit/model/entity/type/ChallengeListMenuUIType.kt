/*
 * Ties each challenge list menu layout to a stored integer and a Japanese display title.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class ChallengeListMenuUIType(val rawValue: Int) {
    CLASSIC(0),
    GAGE(1),
    CAROUSEL_WITH_GAGE(2),
    CAROUSEL(3);

    companion object {
        /**
         * A null argument, or any number other than 0 to 3, returns null.
         */
        fun fromRawValue(rawValue: Int?): ChallengeListMenuUIType? =
            entries.firstOrNull { it.rawValue == rawValue }
    }
    
    val title: String
        get() = when (this) {
            CLASSIC -> "初期UI"
            GAGE -> "NavBar&進捗ゲージ"
            CAROUSEL_WITH_GAGE -> "カルーセル&進捗ゲージ"
            CAROUSEL -> "カルーセルメニュー"
        }
}
