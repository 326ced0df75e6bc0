/*
 * A left button whose enabled click opens the pause dialog and reports the click as handled. It
 * shows the pause drawable as its icon.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * 一時停止ボタンの実装.
 */
internal class PauseLeftButtonItem : LeftQuestionBarButtonItem() {

    override fun onEnabledClick(challengeActivity: ChallengeActivity): Boolean {
        challengeActivity.showPauseDialog()
        return true
    }

    override val iconResId: Int = R.drawable.ic_pause_white_24dp
}
