/*
 * An action-bar item that gives up the current question. On click it can first call enableAnswers,
 * then plays the button sound and submits a time-over answer when a question is set. The title and
 * the enableAnswers step come from the constructor; the defaults are the pass title and no
 * enabling.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * "タイムアウト"ボタンの実装.
 */
internal class TimeoutButtonItem

/**
 * コンストラクタ.
 */(private val titleRes: Int = R.string.qk_pass, private val advanceOnClick: Boolean = false) :
    BaseMenuItem() {

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)
        setTitleRes(titleRes)
        setClickListener(MenuItem.OnMenuItemClickListener {
            // When advanceOnClick is true, the answers are enabled before the time-over answer is
            // submitted.
            if (advanceOnClick) {
                challengeActivity.enableAnswers()
            }
            // The sound plays even when no question is set.
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
            val question = this@TimeoutButtonItem.question
            if (question != null) {
                challengeActivity.answerQuestion(UserAnswer.createTimeoverUserAnswer(question))
            }
            false
        })
    }
}
