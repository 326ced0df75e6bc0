package jp.co.renmeto.quiz_kit.view.challenge.variants.def

/**
 * 標準のチャレンジ画面の状態。
 */
internal object DefaultChallengeReducer {

    /** 画面が表示されたかどうか */
    data class State(val appeared: Boolean = false)
}
