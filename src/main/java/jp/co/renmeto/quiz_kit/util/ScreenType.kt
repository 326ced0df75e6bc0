/*
 * Names the screen size classes by their resource qualifier strings, parses those strings back,
 * and splits the classes into phone and tablet groups that decide coordinate scaling.
 */
package jp.co.renmeto.quiz_kit.util

enum class ScreenType(val typeName: String) {
    NORMAL("normal"),
    H700DP("values-h700dp"),
    SW600DP("values-sw600dp"),
    SW720DP("values-sw720dp");

    companion object {
        @JvmStatic
        fun screenTypeFromTypeName(typeName: String): ScreenType {
            // Any name outside the three qualifiers, such as "values-sw480dp", falls back to
            // NORMAL rather than failing.
            return when (typeName) {
                "values-h700dp" -> H700DP
                "values-sw600dp" -> SW600DP
                "values-sw720dp" -> SW720DP
                else -> NORMAL
            }
        }
    }

    val isPhone: Boolean
        get() {
            // スマートフォンの画面のときのみ true
            return this == NORMAL || this == H700DP
        }

    val isTablet: Boolean
        get() {
            // スマートフォン以外はタブレット扱い
            return !isPhone
        }

    // ポイント値を画面種別に応じた X 方向の値に変換する。
    fun point2ScreenX(point: Int): Int {
        // On tablets 10 becomes 15, and because the product is truncated, 3 becomes 4.
        return if (isPhone) {
            point
        } else {
            // タブレットの場合は 1.5 倍にする。
            (1.5 * point).toInt()
        }
    }
}
