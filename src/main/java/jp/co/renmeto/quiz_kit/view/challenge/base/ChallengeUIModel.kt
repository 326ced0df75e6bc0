/*
 * Describes what a challenge screen shows: background, title, theme colours, the content variant,
 * toolbar buttons and an optional footer view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

import android.view.View
import androidx.compose.ui.graphics.vector.ImageVector

import app.ui.helpers.AttributedString

class ChallengeUIModel {

    data class UIState(
        val backgroundImage: Int = 0,
        val backgroundColor: Int,
        var contentType: ChallengeContent?,
        val title: AttributedString,
        val themeColor: Int = 0,
        var toolbarItems: List<BarItem>,
        val footerView: View?,
        /** 中身の背景色 */
        val labelBackgroundColor: Int = 0,
        /** ツールバーと下部バナーの背景色 */
        val footerBannerBackgroundColor: Int = 0
    ) {
        /**
         * Each toolbar button supplies an icon and a type, and taps report that type through
         * OnTapBarItem.
         */
        abstract class BarItem {
            abstract val type: Type

            abstract val image: ImageVector

            /**
             * Each id repeats its constant's name.
             */
            enum class Type(val id: String) {
                CHECK("CHECK"),
                ANSWER("ANSWER"),
                VOLUME("VOLUME")
            }

        }
    }
}
