package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * Android resource IDs are plain Ints, so the annotations are what let lint catch a colour, raw
 * sound or dimension ID passed in the wrong field. A null backgroundMusic means no background music ID is set.
 * Fields declared var can be reassigned in place, while the val fields only change through copy().
 */
internal data class ChallengeListUiState(
    @ColorRes val themeColor: Int,
    @RawRes var se: Int,
    @RawRes var backgroundMusic: Int?,
    @DrawableRes val background: Int,
    @DimenRes val padding: Int,
    @DimenRes val cellSpace: Int,
    @DimenRes val textMargin: Int,
    val title: String,
    var toolBarItems: List<ToolbarItem>,
    var awardCell: TextCell?,
    var specialCells: List<QuizCell>,
    val adViews: List<View?>,
    val adCells: List<TextCell?>,
    val storeItemCell: TextCell?,
    val studyContentCells: List<TextCell?>,
    var quizCells: List<QuizCell>,
    var dialog: Dialog?,
    val shouldAnimation: Boolean
) {
    /**
     * With the defaults, only background and title must be given: type is 0, opacity is fully
     * opaque, no icon or arrow is set, and the height is the quiz cell container height.
     */
    data class TextCell(
        val type: Int = 0,
        @DrawableRes val backgroundImageResID: Int,
        @DrawableRes val imageResID: Int? = null,
        val attributedTitle: AttributedString,
        val attributedDescription: AttributedString? = null,
        @DrawableRes val arrowImageResID: Int? = null,
        val shouldAnimation: Boolean = false,
        val alpha: Float = 1.0f,
        @DimenRes val fixedHeightDimenResID: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height,
    )

    /**
     * type tells the special cells apart (0 player, 1 bookmarks, 2 test, 3 survival, 4 high score);
     * for a quiz row it is the quiz's index.
     */
    data class QuizCell(
        val type: Int,
        @DrawableRes val backgroundImageResID: Int,
        @DrawableRes val imageResID: Int?,
        val attributedTitle: AttributedString,
        val attributedDescription: AttributedString? = null,
        val detailRows: List<AttributedString>? = null,
        val isDescriptionCentered: Boolean = false,
        val shouldAnimation: Boolean = false,
        val alpha: Float = 1.0f,
        @DimenRes val fixedHeightDimenResID: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height,
    )

    data class ToolbarItem(
        val type: Int,
        @DrawableRes val imageResID: Int,
    )
}
