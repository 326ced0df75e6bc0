/*
 * A menu item whose title shows a countdown in whole seconds. bind shows the challenge's
 * challengeTime, and each onTick replaces it with the remaining time, rounded.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.MenuItem
import java.util.Locale
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * メニューに表示されるタイマー.
 */
internal class TimerDisplayItem : BaseMenuItem() {

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        val text: String = String.format(
            Locale.JAPAN,
            "%d",
            challengeActivity.challengeResolver.challenge.challengeTime
        )
        setTitleText(text)
    }

    override fun onTick(questionTimer: Stopwatch, elapsedMillis: Long, remainingMillis: Long) {
        // Rounds to the nearest second. For example, 2499 ms gives 2.499 and shows 2, while 2500
        // ms gives 2.5 and shows 3.
        val v = Math.round(remainingMillis / 1000.0)
        val text: String = String.format(Locale.JAPAN, "%d", v)
        setTitleText(text)
    }
}
