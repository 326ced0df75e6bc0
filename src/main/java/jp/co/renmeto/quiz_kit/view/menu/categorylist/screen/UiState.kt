package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.RawRes
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

/**
 * Screen state for the category list. Fields declared var (se, bgm, title, toolBarItems, dialog,
 * specialCells, billingCell, categoryCells) can be reassigned in place, so two references to one
 * instance see the change; being a data class, equals and hashCode also read those fields.
 */
data class UIState(
    // SystemBars
    @ColorRes val themeColor: Int,
    @RawRes var se: Int,
    // Background
    @RawRes var bgm: Int?,
    @DrawableRes val backgroundImageResIDs: List<Int>,
    @DimenRes val padding: Pair<Int, Int>,

    // List
    @DimenRes val cellSpace: Pair<Int, Int>,
    @DimenRes val listHeight: Int,
    @DimenRes val textMargin: Int,
    val column: Int,

    // Header
    var title: AttributedString,
    val isRoot: Boolean,
    var toolBarItems: List<ToolbarItem>,

    // Dialog
    var dialog: Dialog?,

    // Screen
    val shouldAnimation: Boolean,
    val shouldDeepLink: Boolean,

    // Footer
    val footerView: View?,

    var specialCells: List<CategoryCell>,

    // Ad
    val nativeAdView: View?,
    val adViews: List<View>,
    val adCells: List<CategoryCell>,

    var billingCell: TextCell?,
    // Cell
    val studyContentCells: List<CategoryCell>,
    val galleryCells: List<CategoryCell>,
    var categoryCells: List<CategoryCell>,
) {

    /**
     * badge is null when the toolbar item shows no badge count.
     */
    data class ToolbarItem(
        @IdRes val id: Int,
        @DrawableRes val icon: Int,
        val badge: Int? = null
    )

    /**
     * The shown code does not check value against max.
     */
    data class Gage(
        val value: Int,
        val max: Int,
        @DrawableRes val progressImage: Int,
        @DrawableRes val background: Int
    )

    data class CategoryCell(
        @IdRes val id: Int,
        val type: StyleType.MenuCellStyleType,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int?,
        val title: AttributedString,
        val description: AttributedString,
        val gage: Gage,
        val shouldAnimation: Boolean,
        @DimenRes val height: Int,
        @DimenRes val width: Int
    )

    /**
     * Unlike CategoryCell, only background, title and height are required; width and padding
     * default to the zero dimension resources, and id defaults to 0, which matches no generated
     * view ID.
     */
    data class TextCell(
        @IdRes val id: Int = 0,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int? = null,
        @DrawableRes val arrow: Int? = null,
        val title: AttributedString,
        val description: AttributedString? = null,
        val values: List<Int>? = null,
        val shouldAnimation: Boolean = false,
        val isDisabled: Boolean = false,
        @DimenRes val height: Int,
        @DimenRes val width: Int = R.dimen.width_zero,
        @DimenRes val padding: Int = R.dimen.zero
    )

}
