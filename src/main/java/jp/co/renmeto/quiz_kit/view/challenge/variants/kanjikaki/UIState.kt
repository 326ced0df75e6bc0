/*
 * Snapshot of the screen; the fields are var so handlers can change a copy before publishing it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

data class UIState(
    val html: String,
    var canvasPath: List<PathData>,
    var showResult: Boolean,
    var isCorrect: Boolean?,
    var dialog: Dialog?,
)
