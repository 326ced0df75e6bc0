/*
 * Abstract base for the view that shows a question's result and the final challenge result.
 * Subclasses fill it through setQuestion, show and showChallengeResult. They then report progress
 * to the owning screen through the protected notify methods, each of which forwards to the
 * matching Delegate callback with this holder. While no delegate is set, these notifications are
 * dropped.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

abstract class QuestionResultViewHolder(val challengeActivity: ChallengeActivity, val view: ViewGroup?) {
	init {
		view?.isClickable = false
		view?.setOnClickListener(null)
	}

	/**
	 * A layout id of 0 gives a null view; any other id is inflated with getView2() as parent but
	 * is not attached.
	 */
	constructor(challengeActivity: ChallengeActivity, @LayoutRes layoutResourceId: Int) : this(challengeActivity, if (layoutResourceId != 0) (LayoutInflater.from(challengeActivity).inflate(layoutResourceId, challengeActivity.getView2(), false) as ViewGroup) else null) {}

	var delegate: Delegate? = null

	open fun onChallengeStart(challenge: Challenge) {}

	abstract fun setQuestion(challenge: Challenge, question: Question?)
	abstract fun show(challenge: Challenge, userAnswer: UserAnswer)
	abstract fun showChallengeResult(challenge: Challenge)

	interface Delegate {
		fun onFinished(holder: QuestionResultViewHolder)

		fun onFinishRequestingGotoTop(holder: QuestionResultViewHolder)

		fun onWillFinishShowChallengeResult(holder: QuestionResultViewHolder)

		fun onFinishShowChallengeResult(holder: QuestionResultViewHolder)
	}

	protected fun notifyOnQuestionResultViewHolderDidFinish() {
		this.delegate?.onFinished(this)
	}

	protected fun notifyOnQuestionResultViewHolderDidFinishRequestingGotoTop() {
		this.delegate?.onFinishRequestingGotoTop(this)
	}

	protected fun notifyOnQuestionResultViewHolderWillFinishShowChallengeResult() {
		this.delegate?.onWillFinishShowChallengeResult(this)
	}

	protected fun notifyOnQuestionResultViewHolderDidFinishShowChallengeResult() {
		this.delegate?.onFinishShowChallengeResult(this)
	}
}
