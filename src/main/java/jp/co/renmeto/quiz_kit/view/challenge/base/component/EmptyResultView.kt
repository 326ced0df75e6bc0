/*
 * Fills a result-component slot with an empty FrameLayout root, ignoring the question, show-answer
 * and result callbacks.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * Result component with no content
 */
class EmptyResultView(context: Context) : QuestionComponent(FrameLayout(context)) {

	/**
	 * Null means there is no view to show or hide; the components in this package reach their
	 * content view through safe calls.
	 */
	override fun getContentView(): View? { return null }
	override fun setQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {}
	override fun onShowAnswer(showAnswer: Boolean) {}
	override fun showResult(challenge: Challenge, userAnswer: UserAnswer) {}
}
