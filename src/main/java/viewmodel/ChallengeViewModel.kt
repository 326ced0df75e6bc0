package viewmodel

import androidx.compose.runtime.MutableState

/**
 * 画面の状態 [S] を持ち、画面からのアクション [A] を受け取る ViewModel。
 *
 * 状態は [state]（または [ui]）のどちらかを実装する。アクションは [send] → [onAction] →
 * [handleAction] の順に渡り、[dispatch] は型を問わずに受けて [onAction] へ渡すので、実装は
 * どれか一つを受ければよい（一つも受けなければ渡し合いが終わらない）。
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

    /**
     * With erasure the cast checks nothing here, so any value reaches onAction as it is.
     */
    fun dispatch(action: Any?) {
        @Suppress("UNCHECKED_CAST")
        onAction(action as A)
    }
}
