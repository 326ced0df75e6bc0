package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * Screen state of the carousel challenge list. The var fields change with the sound setting and
 * the category's progress; the presenter always assigns a changed copy.
 */
data class ChallengeListModels(
    @ColorRes val backgroundColorResource: Int,
    @RawRes val selectedSoundResource: Int,
    @RawRes var bgmResource: Int?,
    @DrawableRes val backgroundImageResource: Int,
    @DimenRes val gageHeightResource: Int,
    @DimenRes val marginResource: Int,
    @DimenRes val bottomMarginResource: Int,
    @DimenRes val paddingResource: Int,
    val title: String,
    /** The tool bar items. */
    var cellList: List<NavItemModel>,
    /** The award gauge (carousel with gauge only). */
    var gageCell: GageCellModel?,
    /** The special cells of the carousel: award, player, bookmarks, test, game mode. */
    var challenges: List<CellModel>,
    /** The list banners, top then bottom. */
    val adCells: List<View?>,
    /** House-ad cells in the banners' places. */
    val premiumChallenges: List<CellModel?>,
    /** The promoted product. */
    val productCells: CellModel?,
    /** The study content cells, after the special cells in the carousel. */
    val studyContent: List<CellModel>,
    /** One row per quiz. */
    var lockedChallenges: List<QuizCellModel>,
    var dialog: Dialog?,
    val isUnlockedAnimating: Boolean,
) {
    /**
     * A card of the carousel or a list cell. Only background and title must be given. id defaults
     * to 0, so cells built without an id all share that value and cannot be told apart by it.
     */
    data class CellModel(
        val id: Int = 0,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int? = null,
        val title: AttributedString,
        val subtitle: AttributedString? = null,
        val showHighlight: Boolean = false,
        val showLock: Boolean = false,
        @DrawableRes val accessoryIcon: Int? = null,
    )

    /**
     * One quiz row. Unlike CellModel, every field must be given. description is null when there is
     * none, and detail may be empty. index is carried in the row itself, apart from the row's
     * place in lockedChallenges.
     */
    data class QuizCellModel(
        val index: Int,
        @DrawableRes val background: Int,
        @DrawableRes val icon: Int?,
        val title: AttributedString,
        val description: AttributedString?,
        val detail: List<AttributedString>,
        val showHighlight: Boolean,
        val fullWidth: Boolean,
    )

    /**
     * clear of max questions cleared, drawn in colorGul over colorBackSasi.
     */
    data class GageCellModel(
        @DrawableRes val icon: Int,
        @DrawableRes val background: Int,
        @ColorRes val colorGul: Int,
        @ColorRes val colorBackSasi: Int,
        val title: AttributedString,
        val max: Int,
        val clear: Int,
    )

    /**
     * A tool bar item: id names it and image is the drawable shown for it.
     */
    data class NavItemModel(
        val id: Int,
        @DrawableRes val image: Int,
    )
}
