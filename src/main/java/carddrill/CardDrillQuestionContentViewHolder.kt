/*
 * Question side of a card drill card. It puts the given description view into the inherited root
 * view and keeps the question index label in step with the challenge. The holder is its own
 * challenge listener, so each challenge change passed to that listener re-renders the index.
 * Answering changes nothing here.
 */
package carddrill

import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionIndexRenderer
import quiz.challenge.view.QuestionContentViewHolder

/**
 * カードドリルの問題（カードの表）。渡された問題説明ビューをレイアウトに入れ、問題番号を出す。
 * 答えはメニューの「回答」で結果として見せる。
 */
class CardDrillQuestionContentViewHolder(
    challengeActivity: ChallengeActivity,
    layoutId: Int,
    descriptionView: BaseQuestionView,
    shareButtonId: Int
) : QuestionContentViewHolder(challengeActivity, layoutId, descriptionView, shareButtonId), ChallengeListener {

    /**
     * findViewById returns null when the layout has no view with this id, and the type allows for
     * that. In that case onChallengeChanged skips rendering.
     */
    private val indexView: TextView? = rootView.findViewById(R.id.qk_challenge_question_index)

    init {
        // The description view fills the root view in both directions.
        rootView.addView(descriptionView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override val challengeListener: ChallengeListener
        get() = this

    override fun onChallengeChanged(challenge: Challenge) {
        indexView?.let { QuestionIndexRenderer.renderQuestionIndex(it, challenge) }
    }

    override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) {
    }
}
