/*
 * Result display that passes its challenge and explanation flag to DefaultResultDisplay with a
 * fixed false third argument, and gives no user text and no description for any answer.
 */
package challenge.view

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.DefaultResultDisplay

class EmptyResultComponent(challenge: Challenge, showExplanation: Boolean) :
    DefaultResultDisplay(challenge, showExplanation, false) {

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer): String {
        return ""
    }
}
