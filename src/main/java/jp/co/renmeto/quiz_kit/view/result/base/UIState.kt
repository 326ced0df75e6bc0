package jp.co.renmeto.quiz_kit.view.result.base

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * sound and dialog are var fields, so they can be changed in place without copying the state; all
 * other fields are fixed once built.
 */
data class UIState(
    val title: String,
    @param:ColorInt val themeColor: Int,
    @param:DrawableRes val barItemIcons: List<Int>,
    @param:ColorInt val background: Int,
    val screen: ResultBody,
    var sound: Sound,
    val buttons: List<Button>,
    var dialog: Dialog?
) {
    data class Button(
        val image: Image,
        val text: Text?,
        val height: Float
    ) {
        data class Image(
            @param:DrawableRes val icon: Int,
            @param:ColorInt val background: Int,
            @param:DrawableRes val triangle: Int?
        )

        data class Text(
            val title: String,
            @param:ColorInt val color: Int
        )
    }

    data class Sound(
        val se: String?,
        val bgm: String?,
    )
}
