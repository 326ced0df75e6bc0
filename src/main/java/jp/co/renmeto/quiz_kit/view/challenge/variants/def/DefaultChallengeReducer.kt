package jp.co.renmeto.quiz_kit.view.challenge.variants.def

/**
 * 標準のチャレンジ画面の状態と、アクションによる状態の移り変わり。
 */
internal object DefaultChallengeReducer {

    /** 画面が表示されたかどうか */
    data class State(val appeared: Boolean = false)

    fun reduce(state: State, action: ChallengeAction): State =
        when (action) {
            ChallengeAction.OnAppear -> state.copy(appeared = true)
        }
}
