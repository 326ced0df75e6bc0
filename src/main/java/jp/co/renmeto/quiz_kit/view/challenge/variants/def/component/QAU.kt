/*
 * Stateless helpers that apply the default quiz button styling and pick the prompt text for a
 * drill ID.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.def.component

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.Button
import jp.co.renmeto.quiz_kit.R

/**
 * ボタン関連ユーティリティ
 */
object QAU {

    /** 数字 */
    private val digits = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")

    /**
     * ボタンのタイプ
     */
    enum class ButtonBackgroundType {
        /** 通常 */
        Normal,
        /** ロックされている */
        Lock,
        /** はてな */
        Hatena,
    }

    /**
     * ボタンにデフォルトのスタイルを適用
     */
    fun styleButton(button: Button, textSizeId: Int) {
        button.setTextColor(Color.WHITE)
        // Size is applied in raw pixels taken from a dimension resource, so no further scaling is
        // applied to the resolved value.
        button.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            button.context.resources.getDimensionPixelSize(textSizeId).toFloat()
        )
        button.setLines(1)
        // Only top padding is set, and the other sides are cleared to zero.
        button.setPadding(
            0,
            button.context.resources.getDimensionPixelOffset(R.dimen.qk_qa_icon_paddingTop),
            0,
            0
        )
        button.gravity = Gravity.CENTER
    }

    /**
     * ドリルIDに応じた問いかけの文字列
     *
     * @param drillId String ドリルID
     * @return String 問いかけの文字列
     */
    fun unitSuffix(drillId: String?): String {
        // Null and unrecognized IDs fall back to the same prompt as the angle drill.
        return when (drillId) {
            "quizqaangles_sequence" -> "いくつ？"
            "quizqaangles_area" -> "面積は？"
            "quizqaangles_angle" -> "なん度？"
            else -> "なん度？"
        }
    }
}
