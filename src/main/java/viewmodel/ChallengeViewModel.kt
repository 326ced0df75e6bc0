package viewmodel

import androidx.compose.runtime.MutableState

/**
 * 画面の状態 [S] を持ち、画面からのアクション [A] を受け取る ViewModel。
 *
 * 状態は [state]（または [ui]）のどちらか、アクションは [send] → [onAction] → [handleAction] →
 * [dispatch] の順に渡るので、実装はどれか一つを受ければよい。
 */
interface ChallengeViewModel<S, A> {

    val state: MutableState<S>
        get() = ui

    val ui: MutableState<S>
        get() = state

    fun send(action: A) {
        onAction(action)
    }

    fun onAction(action: A) {
        handleAction(action)
    }

    fun handleAction(action: A) {
        dispatch(action)
    }

    fun dispatch(action: Any?) {
    }
}
