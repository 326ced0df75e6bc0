/*
 * Drives the writing-question screen. Its state holds the question HTML, the allowed word range, a
 * waiting text, a progress flag and an optional dialog. Actions from the view come in through
 * onAction, which routes each one to a handler. A button tap checks the answer's word count and
 * then scores it on an IO coroutine kept in scoringJob. On success the flag is cleared and
 * OnFinish goes to the parent; on failure the flag is cleared and an error dialog is shown. Dialog
 * taps close the dialog or run the chosen entry's action, and disappearing cancels the scoring
 * job.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.writing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.entity.type.ErrorType
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCase
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import viewmodel.ChallengeViewModel

import java.util.concurrent.CancellationException

/** ライティング問題ViewModel */
class WritingChallengeViewModel constructor(
    private val parent: ChallengeViewModel<*, ChallengeEvent>,
    private val question: IQuestion,
    private val htmlUseCase: HTMLUseCase = HTMLUseCaseImpl.shared,
    private val writingScoringUseCase: WritingScoringUseCase = WritingScoringUseCaseImpl.shared
) : ChallengeViewModel<WritingChallengeViewModel.UIState, WritingChallengeViewModel.Action> {

    // ---- UIアクション ----
    sealed class Action {
        data object OnAppear : Action()
        data class OnTapButton(val text: String) : Action()

        /** ダイアログのタップ */
        data class OnTapDialog(
            val index: Int?
        ) : Action()

        data object OnDisappear : Action()
    }

    // ---- UI状態 ----
    data class UIState(
        val html: String, // 問題用HTML
        var progressing: Boolean, // 処理継続フラグ
        var dialog: Dialog?, // ダイアログ表示用
        val wordRange: ClosedRange<Int>, // 単語数の範囲
        val waitingText: String // 待機時に表示する文字列
    )

    /**
     * Assigned by each scoring run so that onDisappear has a job to cancel.
     */
    private var scoringJob: Job? = null

    /**
     * Built once at construction; a question whose wordCountRange is null falls back to 75..105
     * words.
     */
    override val state: MutableState<UIState> =
        mutableStateOf(
            UIState(
                html = htmlUseCase.template(question.description),
                progressing = false,
                dialog = null,
                wordRange = question.wordCountRange ?: 75..105,
                waitingText = writingScoringUseCase.waitingText
            )
        )

    private fun onAppear() {
        // 表示時は何もしない
    }

    private fun onTapButton(text: String) {
        // 単語数チェック
        val range = state.value.wordRange
        // Example: with the default 75..105, an answer counted at 74 words fails here and the
        // dialog reads 75～105. Counts of 75 and 105 pass, because the range includes both ends.
        if (!range.contains(text.countWords)) {
            val min = range.start
            val max = range.endInclusive
            // copy() makes a new UIState and the var field is set on that copy, so the old value
            // is left untouched and the assignment hands the state a fresh instance.
            state.value = state.value.copy().apply {
                dialog = Dialog(
                    "英単語数が範囲外です",
                    "この問題は、${min}～${max}語の範囲で回答してください。",
                    listOf(
                        Dialog.Action("閉じる", Dialog.ActionStyle.Default)
                    ),
                    null,
                    null
                )
            }
            return
        }

        // 採点処理中フラグをオンに
        state.value = state.value.copy().apply {
            progressing = true
        }

        // ここから採点処理
        scoringJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // 採点処理
                writingScoringUseCase.score(text, question)

                // スレッドを戻す
                withContext(Dispatchers.Main) {

                    // フラグをオフに
                    state.value = state.value.copy().apply {
                        progressing = false
                    }

                    // 終了アクション
                    parent.onAction(ChallengeEvent.OnFinish)
                }
            } catch (e: CancellationException) {
                // キャンセル処理は無視

            } catch (e: Exception) {
                // スレッドを戻す
                withContext(Dispatchers.Main) {

                    // フラグをオフに
                    state.value = state.value.copy().apply {
                        progressing = false
                    }

                    // エラーダイアログを設定
                    val error = e as? ErrorType
                    state.value = state.value.copy().apply {
                        dialog = Dialog(
                            error?.title ?: "Error",
                            error?.description ?: "",
                            listOf(
                                Dialog.Action("OK", Dialog.ActionStyle.Default)
                            ),
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * A null index means the dialog was dismissed without choosing an entry.
     */
    private fun onTapDialog(index: Int?) {
        // ダイアログ取得
        val dialog = state.value.dialog ?: return

        if (index == null) {
            // ダイアログ非表示
            state.value = state.value.copy().apply { this.dialog = null }
            return
        }

        // アクション取り出し
        val action = dialog.actions[index].action
        if (action != null) {
            action()
            return
        }

        // 何もしないボタンの場合、ダイアログを閉じる
        onTapDialog(null)
    }

    private fun onDisappear() {
        // 画面が非表示になった場合、採点処理をキャンセルする
        scoringJob?.cancel()
    }

    /**
     * The when is exhaustive over the sealed Action, so any new subclass must be given a branch
     * here.
     */
    override fun onAction(action: Action) {
        return when (action) {
            is Action.OnAppear -> onAppear()
            is Action.OnTapButton -> onTapButton(action.text)
            is Action.OnTapDialog -> onTapDialog(action.index)
            is Action.OnDisappear -> onDisappear()
        }
    }
}
