/*
 * A question view holder with an extra-description button. The constructor finds the index label,
 * the optional button and the answer board, links the board back to this holder and applies the
 * app's challenge typeface. bindExtraButton shows the button only when the activity has a real
 * instruction presenter that reports done; clicking it shows the instructions. Each challenge
 * change redraws the index label, and answers are ignored.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionIndexRenderer
import promotion.none.NullPromoter
import quiz.challenge.view.QuestionContentViewHolder

class ExtraDescriptionComponent : QuestionContentViewHolder, ChallengeListener {
    override fun getThumbnail(): Bitmap? = null
    private val indexView: TextView
    /**
     * Nullable, so every use goes through ?. and a layout without this id turns the button calls
     * into no-ops.
     */
    private val extraDescriptionButton: Button?


    constructor(challengeActivity: ChallengeActivity, viewType: Int) : super(challengeActivity, R.layout.qk_challenge_button2_question_content, viewType, 0) {
        indexView = containerView.findViewById(R.id.qk_challenge_question_index)
        extraDescriptionButton = containerView.findViewById(R.id.qk_challenge_question_show_extra_description)
        val b = containerView.findViewById<AnswerBoardView>(R.id.qk_challenge_question_user_input)
        // Links the board back to this holder before it is passed to the base class.
        b.owner = this
        setAnswerBoard(b)
        // The layout's own typeface stays unless the app supplies one.
        if (AppRegistry.app.challengeTextTypeFace != null) {
            indexView.typeface = AppRegistry.app.challengeTextTypeFace
        }
    }

    override fun bindExtraButton(challenge: Challenge) {
        super.bindExtraButton(challenge)
        // The shared null promoter or an unfinished presenter hides the button; only a real
        // presenter with isDone true shows it.
        if (activity.instructionPresenter == NullPromoter.shared || !activity.instructionPresenter.isDone) {
            extraDescriptionButton?.visibility = View.GONE
        } else {
            extraDescriptionButton?.setOnClickListener({ activity.instructionPresenter.show(activity) })
            extraDescriptionButton?.visibility = View.VISIBLE
        }
    }

    override fun asComponent(): ChallengeListener = this
    override fun onChallengeChanged(challenge: Challenge): Unit = QuestionIndexRenderer.renderQuestionIndex(indexView, challenge)
    override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) = Unit
}
