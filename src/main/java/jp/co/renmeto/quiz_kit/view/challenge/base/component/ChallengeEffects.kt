/*
 * Frees the shared bitmap cache used by per-question effects.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

/**
 * 問題ごとの演出で使ったものの後片付け。問題の切り替えと中断のときに呼ばれる。
 */
object ChallengeEffects {

    /** 演出用にキャッシュしたビットマップを解放する */
    fun clear() {
        BitmapCache.instance.clear()
    }
}
