/*
 * Sets a challenge screen's question index label each time the challenge changes. When the current
 * question has a hint or extra description, that text is appended to the label in small grey type.
 */
package app.challenge.html

import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.QuestionIndexComponent
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcStyles

class ShurikenQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    textGravity: Int,
    textColor: Int
) : QuestionIndexComponent(challengeActivity, textGravity, textColor), ChallengeListener {

    override fun onChallengeChanged(challenge: Challenge) {
        val appType = AppRegistry.app.appType
        val challengeQuestionIndexString = appType.getChallengeQuestionIndexString(
            rootView.context,
            challenge
        )
        val question = challenge.currentQuestion
        // The plain index string is used only when both descriptions are blank. Otherwise the
        // label is built as HTML, with the hint and extra descriptions joined with no separator
        // after a line break, and then passed through HtmlMcStyles.toSpanned.
        if (question.hintDescription.isBlank()
            && question.extraDescription.isBlank()
        ) {
            indexView.text = challengeQuestionIndexString
        } else {
            val view: TextView = indexView
            view.text = HtmlMcStyles.toSpanned(
                "%s<br /><small><font color=#6d6d6d>%s%s</font></small>".format(
                    challengeQuestionIndexString,
                    question.hintDescription,
                    question.extraDescription
                )
            )
        }
    }
}
