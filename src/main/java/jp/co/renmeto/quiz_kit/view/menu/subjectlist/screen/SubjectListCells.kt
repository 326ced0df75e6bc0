package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

/**
 * A full-width text cell of the subject list (HTML menu, ads, product, gallery, special menus);
 * index is its position in the list it came from.
 */
data class ListCellItem(
    val index: Int = 0,
    @DrawableRes val backgroundResId: Int,
    @DrawableRes val imageResId: Int? = null,
    @DrawableRes val arrowResId: Int? = null,
    val attributedTitle: AttributedString,
    @DimenRes val layoutHeight: Int,
    @DimenRes val cellWidth: Int = R.dimen.width_zero,
    @DimenRes val cellPadding: Int = R.dimen.zero,
)

/**
 * A tool bar icon; index 0 is the sound button.
 */
data class IconCellItem(
    val index: Int,
    @DrawableRes val iconId: Int,
)

/**
 * A subject's cell: its picture or the style's background, title, cleared count and progress.
 */
data class SubjectCellItem(
    val index: Int,
    val style: StyleType.MenuCellStyleType,
    @DrawableRes val background: Int,
    @DrawableRes val backgroundCenter: Int?,
    val attributedTitle: AttributedString,
    val attributedDescription: AttributedString,
    val progressItem: ProgressItem,
    val isKidsFace: Boolean,
    @DimenRes val layoutHeight: Int,
    @DimenRes val cellWidth: Int,
)

/**
 * cleared of questions, drawn with the red and grey bar images.
 */
data class ProgressItem(
    val cleared: Int,
    val questions: Int,
    @DrawableRes val barRedID: Int,
    @DrawableRes val barGrayID: Int,
)
