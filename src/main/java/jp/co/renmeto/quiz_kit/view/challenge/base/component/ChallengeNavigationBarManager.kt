/*
 * Drives the challenge screen's action bar through ChallengeMenuController as the challenge moves
 * on. setup loads the items in the disabled state, and start sets normal mode, still disabled. The
 * items are enabled when a question begins, cut to the secondary items after an answer, and
 * disabled when the answer finishes. The result switches the bar to back mode. The options menu
 * callbacks are forwarded to the controller unchanged.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.Menu
import android.view.MenuItem
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * チャレンジ画面のアクションバー（メニュー項目、左ボタン）を、チャレンジの進行に合わせて切り替える。
 */
class ChallengeNavigationBarManager(challengeActivity: ChallengeActivity) {

    private val controller = ChallengeMenuController(challengeActivity)

    /** メニュー項目を読み込み、出題前の無効状態にする */
    fun setup() {
        controller.loadItems()
        controller.setDisabledState()
    }

    /**
     * 問題タイマーを受け取るメニュー項目（残り時間の表示など）。共有の既定項目のときは null。
     */
    fun buildMusicButton(): Stopwatch.StopwatchListener? {
        val item = controller.mainItem
        // Returns null both for a missing item and for the shared default instance, so only a real
        // item receives the stopwatch callbacks.
        return if (item == null || item === ComponentDefaults.instance) null else item
    }

    fun onChallengeStart() {
        controller.setNormalMode()
        controller.setDisabledState()
    }

    fun setQuestion(question: Question) {
        controller.onQuestionChanged(question)
    }

    fun onQuestionBegin() {
        controller.setEnabledState()
    }

    /** 回答後はブックマークなどの項目だけを出す */
    fun onAnswer() {
        controller.setSecondaryState()
    }

    fun onAnswerFinished() {
        controller.setDisabledState()
    }

    fun onChallengeResult() {
        controller.setBackMode()
    }

    fun onCreateOptionsMenu(menu: Menu): Boolean {
        return controller.addMenuItems(menu)
    }

    fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return controller.applyGroupVisibility(menu)
    }

    fun onOptionsItemSelected(item: MenuItem): Boolean {
        return controller.handleHomeItem(item)
    }
}
