/*
 * Question view for journal-entry problems. It reuses the HTML multiple-choice description view
 * and offers, through getQuestionHtml, the JavaScript that reads the fields of the entry table.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component

import android.content.Context
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionDescriptionView

/**
 * 簿記の仕訳の問題文。問題の HTML の仕訳表（借方 kari・貸方 kashi の行ごとに勘定科目と金額）に
 * 入力させ、その値を集めるスクリプトを持つ。
 */
class ShikakuBokiShiwakeDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : DaimonHTMLMCQuestionDescriptionView(context, attrs, defStyle) {

    companion object {
        /**
         * getShiwakeItems(rows, side) は、各行の勘定科目（name が side_item_行）と金額
         * （name が side_amount_行）を "科目:金額" にした配列を返す。
         */
        @JvmStatic
        fun getQuestionHtml(): String {
            // getShiwakeValue returns an empty string for a missing field, so a row with neither
            // field yields ":". For example, rows [1] on side kari with 現金 and 1000 entered gives
            // ["現金:1000"].
            return """
        function getShiwakeValue(name) {
            const element = document.getElementsByName(name)[0];
            return element ? element.value : "";
        }
        function getShiwakeItems(rows, side) {
            return rows.map((row) => getShiwakeValue(side + "_item_" + row) + ":" + getShiwakeValue(side + "_amount_" + row));
        }
    """
        }
    }
}
