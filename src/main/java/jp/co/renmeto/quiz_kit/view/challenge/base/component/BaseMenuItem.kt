/*
 * Base for the challenge screen's action-bar items. bind stores the activity and the MenuItem, and
 * the protected setters then write the icon, title and click listener straight to that MenuItem.
 * setQuestion keeps the question so subclasses can read it. The Stopwatch callbacks are empty
 * here, so a subclass overrides only the ones it needs.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch.StopwatchListener
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * メニュー項目のベースクラス.
 */
abstract class BaseMenuItem : StopwatchListener {

    /**
     * Null until bind; a later bind replaces it with the new menu entry.
     */
    private var menuItem: MenuItem? = null
    private var activity: ChallengeActivity? = null

    /**
     * Subclasses can read it, but only setQuestion writes it, so it stays null until the first
     * question arrives.
     */
    var question: Question? = null
        private set

    /**
     * 問題がセットされた場合.
     *
     *
     * このメソッドのオーバーライドでは、[Question.getQuizCategory] の状態に応じた項目の状態設定を行う。
     *
     * @param question 問題
     */

    open fun setQuestion(question: Question) {
        this.question = question
    }

    /**
     * Bind *QuestionBarButton*
     * @param challengeActivity Activity
     * @param menuItem Menu
     */
    open fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        this.activity = challengeActivity
        this.menuItem = menuItem
    }

    /**
     * Calls made before bind are dropped silently, which is why subclasses set their title, icon
     * and listener inside bind.
     */
    protected fun setMenuIcon(iconRes: Int) {
        if (menuItem != null) {
            menuItem?.setIcon(iconRes)
        }

    }

    protected fun setClickListener(clickListener: MenuItem.OnMenuItemClickListener) {
        if (menuItem != null) {
            menuItem?.setOnMenuItemClickListener(clickListener)
        }

    }

    protected fun setTitleRes(title: Int) {
        if (menuItem != null) {
            menuItem?.setTitle(title)
        }

    }

    protected fun setTitleText(title: CharSequence) {
        if (menuItem != null) {
            menuItem?.setTitle(title)
        }

    }

    /**
     * Subclasses such as TimerDisplayItem override this to show the remaining time.
     */
    override fun onTick(questionTimer: Stopwatch, elapsedMillis: Long, remainingMillis: Long) {

    }

    override fun onStop(questionTimer: Stopwatch) {

    }

    override fun onStart2(questionTimer: Stopwatch) {

    }
}
