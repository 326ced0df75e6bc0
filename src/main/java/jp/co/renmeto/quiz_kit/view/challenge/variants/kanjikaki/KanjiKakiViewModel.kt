/*
 * Holds the state of a drawing question and turns screen actions into new state. dispatch casts
 * each action and handleAction routes it to one private handler. Handlers never edit the current
 * UIState in place: they copy it, change the copy and assign it back, so observers of the
 * MutableState get a new value. Strokes build up in canvasPath until cleared, and moving on is
 * allowed only once at least one stroke exists, at which point the parent receives OnFinish.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCaseImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeEvent

import viewmodel.ChallengeViewModel

internal class KanjiKakiViewModel : ChallengeViewModel<UIState, ScreenAction> {
    private val dispatcher: ChallengeViewModel<*, ChallengeEvent>
    private val question: IQuestion
    private val htmlUseCase: HTMLUseCase
    final override var state: MutableState<UIState>

    constructor(
        parent: ChallengeViewModel<*, ChallengeEvent>,
        question: IQuestion,
        htmlUseCase: HTMLUseCase = HTMLUseCaseImpl.shared,
    ) {
        this.dispatcher = parent
        this.question = question
        this.htmlUseCase = htmlUseCase
        // The initial state renders the question description through the HTML template and starts
        // with no strokes, no result and no dialog.
        this.state = mutableStateOf(
            UIState(
                html = htmlUseCase.template(question.description),
                canvasPath = emptyList(),
                showResult = false,
                isCorrect = null,
                dialog = null,
            ),
        )
    }

    override fun dispatch(action: Any?) {
        // Precondition: action must be a ScreenAction; anything else, null included, fails the
        // cast with an exception.
        handleAction(action as ScreenAction)
    }

    private fun onAppear() {
    }

    private fun onDraw(path: PathData) {
        state.value =
            state.value.copy().apply {
                // On a var List, += builds a new list with the stroke appended, so the previous
                // state's list is left unchanged; for example, two strokes become three in the
                // copy only.
                canvasPath += path
            }
    }

    /**
     * Resets the drawing and result fields but keeps html and any open dialog.
     */
    private fun onClear() {
        state.value =
            state.value.copy().apply {
                canvasPath = emptyList()
                showResult = false
                isCorrect = null
            }
    }

    private fun onTapNext() {
        // An empty canvas shows a dialog instead of finishing; with one or more strokes the event
        // goes straight to the parent.
        if (state.value.canvasPath.isEmpty()) {
            state.value =
                state.value.copy().apply {
                    dialog =
                        Dialog(
                            "手書き入力してください",
                            "漢字を書いてから次へ進んでください。",
                            listOf(
                                Dialog.Action("閉じる", Dialog.ActionStyle.Default),
                            ),
                            null,
                            null,
                        )
                }
            return
        }
        dispatcher.send(ChallengeEvent.OnFinish)
    }

    private fun onTapDialog(index: Int?) {
        val dialog = state.value.dialog
        if (dialog == null) return
        // A null index dismisses the dialog
        if (index == null) {
            state.value =
                state.value.copy().apply {
                    this.dialog = null
                }
            return
        }
        // A non-null index must lie within actions; an action without a callback is handled like a
        // dismissal by recursing with null.
        val action = dialog.actions[index].action
        if (action != null) {
            action()
        } else {
            onTapDialog(null)
        }
    }

    private fun onDisappear() {
    }

    override fun handleAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.OnAppear -> onAppear()
            is ScreenAction.OnDraw -> onDraw(action.path)
            is ScreenAction.OnClear -> onClear()
            is ScreenAction.OnTapNext -> onTapNext()
            is ScreenAction.OnTapDialog -> onTapDialog(action.index)
            is ScreenAction.OnDisappear -> onDisappear()
        }
    }
}
