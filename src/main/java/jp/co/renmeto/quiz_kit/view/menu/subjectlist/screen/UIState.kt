/*
 * Gathers a screen's display state into one data class: colors, sound ids, layout sizes, toolbar
 * items, an optional dialog, ad views and cells, and the subject cells.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.view.View
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

/**
 * Some properties are var and can be reassigned in place, while the rest change only through
 * copy(); equals compares every property, including the View references.
 */
data class UiState(
    val colorPrimary: Int,
    var se: Int,
    var bgmId: Int?,
    val background: List<Int>,
    val padding: Pair<Int, Int>,
    val edgePadding: Pair<Int, Int>,
    val itemHeight: Int,
    val itemTextMargin: Int,
    val columnCount: Int,
    var title: AttributedString,
    var toolBarItems: List<IconCellItem>,
    var dialog: Dialog?,
    val hideBackButton: Boolean,
    val shouldAnimate: Boolean,
    /** The footer banner. */
    val parentView: View?,
    var specialCells: List<ListCellItem>,
    val nativeAdView: View?,
    val adViews: List<View?>,
    val adCells: List<ListCellItem?>,
    var storeItemCell: ListCellItem?,
    val studyContentCells: List<ListCellItem>,
    val galleryCells: List<ListCellItem>,
    var subjectCells: List<SubjectCellItem>,
)
