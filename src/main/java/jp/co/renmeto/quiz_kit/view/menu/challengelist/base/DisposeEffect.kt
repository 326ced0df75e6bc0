/*
 * Disposable effect result that sends OnDisappear when its owning effect leaves composition or
 * restarts.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import androidx.compose.runtime.DisposableEffectResult

class DisposeEffect(
    private val send: (ChallengeAction) -> Unit,
) : DisposableEffectResult {

    override fun dispose() {
        send(ChallengeAction.OnDisappear)
    }
}
