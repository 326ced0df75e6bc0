/*
 * Holds the result screen's ordered cells and the dialog it shows, or null for no dialog.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.normal

import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

data class UiState(var cells: List<Cell>, var dialog: Dialog?) {
    /**
     * The screen converts height from pixels to dp, and passes linkIcon as the wrong-answer icon.
     */
    data class Cell(
        val title: AnnotatedStringWithRuby,
        val answer: String?,
        val icon: Int,
        val linkIcon: Int?,
        val isOpenQuestion: Boolean,
        val height: Float,
        val backgroundResId: Int,
        val fontSize: Float,
    )
}
