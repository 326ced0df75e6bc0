package jp.co.renmeto.quiz_kit.view.challenge.base

import android.view.View

import app.ui.helpers.AttributedString

class ChallengeUIModel {

    /**
     * contentType and toolbarItems are var, so they can change without copy() and outside
     * equals-driven updates.
     */
    data class UIState(
        val backgroundImage: Int,
        val backgroundColor: Int,
        var contentType: ChallengeContent?,
        val title: AttributedString,
        val themeColor: Int,
        var toolbarItems: List<BarItem>,
        val footerView: View?
    ) {
        abstract class BarItem {

            /**
             * Each id matches its constant name.
             */
            enum class Type(val id: String) {
                CHECK("CHECK"),
                ANSWER("ANSWER"),
                VOLUME("VOLUME")
            }

        }
    }
}
