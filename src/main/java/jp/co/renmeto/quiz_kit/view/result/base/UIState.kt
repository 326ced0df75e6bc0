/*
 * Holds everything the result screen draws for one state: title, bar color, icons, background,
 * body, sound, the button row and an optional dialog. Only sound and dialog are var, so they can
 * change on an existing instance while the rest is fixed at construction.
 */
package jp.co.renmeto.quiz_kit.view.result.base

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

data class UIState(
    val title: String,
    @param:ColorRes val navigationBarColor: Int,
    @param:DrawableRes val actionBarIcons: List<Int>,
    @param:DrawableRes val background: Int,
    val body: ResultBodyState,
    var sound: UiSound,
    /** Top, retry and next, in that order; a button the challenge does not offer is null. */
    val buttons: List<UiButton?>,
    var dialog: Dialog?
) {
    /**
     * Both the title and the arrow color are optional, so a button can be drawn from its image
     * alone.
     */
    data class UiButton(
        val image: UiButtonImage,
        val title: UiButtonText?,
        val width: Float
    ) {
        data class UiButtonImage(
            @param:DrawableRes val res: Int,
            @param:DrawableRes val backgroundColor: Int,
            @param:DrawableRes val arrowColor: Int?
        )

        data class UiButtonText(
            val text: String,
            @param:ColorRes val color: Int
        )
    }

    data class UiSound(
        val se: String?,
        val bgm: String?,
    )
}
