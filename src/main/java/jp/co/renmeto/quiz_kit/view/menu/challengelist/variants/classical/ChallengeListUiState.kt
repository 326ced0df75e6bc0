package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * Android resource IDs are plain Ints, so the annotations are what let lint catch a colour, raw
 * sound or dimension ID passed in the wrong field. A null bgm means no background music ID is set.
 * Fields declared var can be reassigned in place, while the val fields only change through copy().
 */
internal data class UIState(
    @ColorRes val themeColor: Int,
    @RawRes var se: Int,
    @RawRes var bgm: Int?,
    @ColorRes val background: Int,
    @DimenRes val padding: Int,
    @DimenRes val cellSpace: Int,
    @DimenRes val textMargin: Int,
    val title: String,
    var toolBarItems: List<ToolbarItem>,
    var awardCell: TextCell?,
    var specialCells: List<TextCell>,
    val adViews: List<Int>,
    val adCells: List<TextCell>,
    val storeItemCell: TextCell?,
    val studyContentCells: List<TextCell>,
    var quizCells: List<IxvaZa>,
    var dialog: Dialog?,
    val shouldAnimation: Boolean
) {
    /**
     * With the defaults, only background and title must be given: id is 0, opacity is fully
     * opaque, no icon or arrow is set, and the height is the quiz cell container height.
     */
    data class TextCell(
        val id: Int = 0,
        @ColorRes val background: Int,
        @DrawableRes val icon: Int? = null,
        val title: AttributedString,
        val description: AttributedString? = null,
        val values: List<String>? = null,
        @DrawableRes val arrow: Int? = null,
        val shouldAnimation: Boolean = false,
        val opacity: Float = 1.0f,
        @DimenRes val height: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height,
    )

    data class IxvaZa(
        val id: Int,
        @ColorRes val background: Int,
        @DrawableRes val icon: Int?,
        val title: AttributedString,
        val description: AttributedString? = null,
        val values: List<String>? = null,
        val shouldAnimation: Boolean = false,
        val opacity: Float = 1.0f,
        val isDescriptionInCenter: Boolean = false,
        @DimenRes val height: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height,
    )

    /**
     * A null badge means the item carries no badge colour.
     */
    data class ToolbarItem(
        val id: Int,
        @DrawableRes val icon: Int,
        @ColorRes val badge: Int? = null
    )
}
