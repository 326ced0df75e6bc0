/*
 * Fills a TextView with the app type's question-index text and adds the question's extra
 * description as small gray HTML on a new line when that description is not blank.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

object QuestionIndexRenderer {
	fun renderQuestionIndex(questionIndexView: TextView, challenge: Challenge) {
		val appType = AppRegistry.app.appType
		val context = questionIndexView.context
		var text = appType.getChallengeQuestionIndexString(context, challenge)

		val question = challenge.currentQuestion

		if(question.extraDescription.isNotBlank()) {
			text += "\n" +
					"<small><small><font color='gray'>${question.extraDescription}</font></small></small>"

			// Rich text is used only in this branch; a whitespace-only description keeps plain
			// text.
			ScreenMetrics.setRichText(questionIndexView, text)
		}
		else {
			questionIndexView.text = text
		}
	}
}
