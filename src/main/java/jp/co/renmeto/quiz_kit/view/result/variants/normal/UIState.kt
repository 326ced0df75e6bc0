package jp.co.renmeto.quiz_kit.view.result.variants.normal

import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

/**
 * The dialog is shown only while non-null, and choosing or dismissing it sends a DialogChoice.
 */
data class UIState(var cells: List<Cell>, var dialog: Dialog?) {
    /**
     * The height is in pixels and is converted to dp with the current screen density.
     */
    data class Cell(
        val title: AnnotatedStringWithRuby,
        val answer: String?,
        val answerIcon: Int,
        val checkIcon: Int?,
        val hasLink: Boolean,
        val height: Float,
        val background: Int,
        val fontSize: Float,
    )
}
