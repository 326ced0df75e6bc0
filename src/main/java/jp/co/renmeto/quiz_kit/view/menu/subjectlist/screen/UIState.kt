package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.view.View
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

/**
 * Equality and hashCode cover every constructor property, including the var ones, so changing a
 * var after the state is used as a key or compared alters both results.
 */
data class UIState(
    val themeColor: Int,
    var se: Int,
    var bgm: Int?,
    val backgroundImageResIDs: List<Int>,
    val padding: Pair<Int, Int>,
    val cellSpace: Pair<Int, Int>,
    val listHeight: Int,
    val textMargin: Int,
    val column: Int,
    var title: AttributedString,
    val isRoot: Boolean,
    var toolBarItems: List<ToolbarItem>,
    var dialog: Dialog?,
    val shouldAnimation: Boolean,
    val footerView: View?,
    var specialCells: List<TextCell>,
    val nativeAdView: View?,
    val adViews: List<View?>,
    val adCells: List<TextCell?>,
    var storeItemCell: TextCell?,
    val studyContentCells: List<TextCell?>,
    val galleryCells: List<TextCell?>,
    var subjectCells: List<SubjectCell>,
){
    /**
     * Both value and max are plain Ints, so a zero max must be handled wherever a ratio is
     * derived.
     */
    data class Gage(
        val value: Int,
        val max: Int,
        val progressImage: Int,
        val background: Int,
    )

    /**
     * A null badge is the default when no badge is given.
     */
    data class ToolbarItem(
        val id: Int,
        val icon: Int,
        val badge: Int? = null,
    )

    data class SubjectCell(
        val id: Int,
        val type: StyleType.MenuCellStyleType,
        val background: Int,
        val icon: Int?,
        val title: AttributedString,
        val description: AttributedString,
        val gage: Gage,
        val shouldAnimation: Boolean,
        val height: Int,
        val width: Int
    )

    /**
     * The width and padding defaults are dimension resource IDs, not pixel sizes, so they must be
     * resolved through resources before use.
     */
    data class TextCell(
        val id: Int = 0,
        val background: Int,
        val icon: Int? = null,
        val arrow: Int? = null,
        val title: AttributedString,
        val description: AttributedString? = null,
        val values: List<String>? = null,
        val shouldAnimation: Boolean = false,
        val isDisabled: Boolean = false,
        val height: Int,
        val width: Int = R.dimen.width_zero,
        val padding: Int = R.dimen.zero,
    )
}
