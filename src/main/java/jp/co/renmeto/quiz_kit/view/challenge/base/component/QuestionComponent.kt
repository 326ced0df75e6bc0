/*
 * Abstract base for a question area: it holds a root ViewGroup and its Context, and subclasses
 * fill it from a challenge, toggle the answer display and show a user's result.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

abstract class QuestionComponent {
	val rootView : ViewGroup
	val context : Context

	var enabled : Boolean = true

	constructor(view : ViewGroup) {
		this.rootView = view
		this.context = rootView.context
	}

	/**
	 * Inflated with no parent, so the root's layout_* attributes are dropped; a root that is not a
	 * ViewGroup throws ClassCastException.
	 */
	constructor(activity : ChallengeActivity, layoutResId : Int) :
		this(LayoutInflater.from(activity).inflate(layoutResId, null, false) as ViewGroup)

	abstract fun setQuestion(activity : ChallengeActivity, challenge : Challenge, question : Question?)
	abstract fun onShowAnswer(showAnswer : Boolean)

	abstract fun getContentView() : View?
	abstract fun showResult(challenge : Challenge, userAnswer : UserAnswer)
}
