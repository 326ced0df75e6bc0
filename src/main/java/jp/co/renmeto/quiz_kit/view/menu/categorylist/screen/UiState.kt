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
 * Screen state for the category list. Fields declared var (se, soundResId, attributedString,
 * enabledCategories, dialog, subjectCategories, productPresenter, filteredCategories) can be
 * reassigned in place, so two references to one
 * instance see the change; being a data class, equals and hashCode also read those fields.
 */
data class UiState(
    // SystemBars
    @ColorRes val buttonColorResId: Int,
    @RawRes var se: Int,
    // Background
    @RawRes var soundResId: Int?,
    @DrawableRes val background: List<Int>,
    @DimenRes val listPadding: Pair<Int, Int>,

    // List
    @DimenRes val listSpacing: Pair<Int, Int>,
    @DimenRes val listHeight: Int,
    @DimenRes val itemPadding: Int,
    val column: Int,

    // Header
    var attributedString: AttributedString,
    val isRoot: Boolean,
    var enabledCategories: List<ToolbarItem>,

    // Dialog
    var dialog: Dialog?,

    // Screen
    val isOnStoreEnabled: Boolean,
    val isStatusBarEnabled: Boolean,

    // Footer
    val view: View?,

    var subjectCategories: List<TextCell>,

    // Ad
    val nativeAdView: View?,
    val adBanners: List<View?>,
    val premiumCategories: List<TextCell?>,

    var productPresenter: TextCell?,
    // Cell
    val htmlMenuCategories: List<TextCell>,
    val menuCategories: List<TextCell>,
    var filteredCategories: List<CategoryCell>,
) {

    /**
     * badge is null when the toolbar item shows no badge count.
     */
    data class ToolbarItem(
        val index: Int,
        @DrawableRes val icon: Int,
        val badge: Int? = null
    )

    /**
     * The shown code does not check gageRatio against gageMax.
     */
    data class Gage(
        val gageRatio: Int,
        val gageMax: Int,
        @DrawableRes val colorBar: Int,
        @DrawableRes val colorBackground: Int
    )

    data class CategoryCell(
        val index: Int,
        val styleType: StyleType.MenuCellStyleType,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int?,
        val attributedTitle: AttributedString,
        val attributedDescription: AttributedString,
        val gage: Gage,
        val isKids: Boolean,
        @DimenRes val height: Int,
        @DimenRes val width: Int
    )

    /**
     * Unlike CategoryCell, only background, title and height are required; width and margin
     * default to the zero dimension resources, and index defaults to 0.
     */
    data class TextCell(
        val index: Int = 0,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int? = null,
        @DrawableRes val arrow: Int? = null,
        val attributedTitle: AttributedString,
        val isKids: Boolean = false,
        @DimenRes val height: Int,
        @DimenRes val width: Int = R.dimen.width_zero,
        @DimenRes val margin: Int = R.dimen.zero
    )

}
