/*
 * Screen state for one multiple-choice question: the rendered HTML, the choices, an optional
 * dialog, and the result once a choice is made.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog

data class MultipleChoiceUiState(
    var html: String,
    var choices: List<String>,
    var dialog: Dialog?,
    var resultInfo: ResultInfo?
) {
    data class ResultInfo(
        val userInput: String,
        val correctAnswer: String,
        val explanation: String,
        val answerImagePath: String,
        val isCorrect: Boolean
    )
}
