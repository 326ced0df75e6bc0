/*
 * Actions the multiple-choice screen sends to MultipleChoiceViewModel.handleAction; a null
 * OnTapDialog index closes the open dialog.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

sealed class MultipleChoiceAction {
    data class OnTapDialog(val index: Int?) : MultipleChoiceAction()
    data class OnTapChoice(val index: Int) : MultipleChoiceAction()
    data object OnTapNext : MultipleChoiceAction()
    data object OnAppear : MultipleChoiceAction()
    data object OnDisappear : MultipleChoiceAction()
}
