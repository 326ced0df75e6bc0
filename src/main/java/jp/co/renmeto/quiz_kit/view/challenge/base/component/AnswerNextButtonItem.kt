/*
 * Switches one action-bar item between an answer step and a next step for the current question.
 * After bind it shows the answer title. The first click marks the question answered, changes the
 * title to next and calls enableAnswers. A second click plays the button sound and submits a
 * time-over answer. setQuestion resets the flag and the title, so each new question starts at the
 * answer step. Clicks made while no question is set do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.MenuItem
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * "回答"/"次へ"ボタンの実装.
 */
internal class AnswerNextButtonItem : BaseMenuItem() {
    /**
     * Stays false from each setQuestion until the first click, and picks which branch the click
     * listener takes.
     */
    private var answered: Boolean = false

    override fun bind(challengeActivity: ChallengeActivity, menuItem: MenuItem) {
        super.bind(challengeActivity, menuItem)

        setTitleRes(R.string.qk_answer)
        setClickListener(MenuItem.OnMenuItemClickListener {
            val question = this@AnswerNextButtonItem.question
            if (question != null) {
                if (answered) {
                    // 「次へ」が押された場合、回答をスキップする。
                    GR.i().oggSoundPlayer.play(R.raw.qk_challenge_button_input)
                    // No user choice is recorded on this path; the stored question is answered as
                    // time-over.
                    challengeActivity.answerQuestion(UserAnswer.createTimeoverUserAnswer(question))
                } else {
                    answered = true
                    setTitleRes(R.string.qk_next)
                    challengeActivity.enableAnswers()
                }
            }
            // Returning false leaves the click unconsumed, so the normal menu item dispatch still
            // runs after this listener.
            false
        })
    }

    override fun setQuestion(question: Question) {
        super.setQuestion(question)
        answered = false
        setTitleRes(R.string.qk_answer)
    }
}
