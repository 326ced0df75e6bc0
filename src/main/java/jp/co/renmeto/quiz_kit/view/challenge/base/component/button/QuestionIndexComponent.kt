/*
 * A reusable question view holder whose layout id is passed in by the caller or a subclass. That
 * layout must hold the index label and answer-board ids used in the constructor. The constructor
 * wires the board and the typeface the same way the extra-description holder does. Each challenge
 * change redraws the index, and answers are ignored.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.graphics.Bitmap
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionIndexRenderer
import quiz.challenge.view.QuestionContentViewHolder

open class QuestionIndexComponent : QuestionContentViewHolder, ChallengeListener {
    override fun getThumbnail(): Bitmap? = null
    constructor(challengeActivity: ChallengeActivity, layout: Int, viewType: Int) : super(challengeActivity, layout, viewType, 0) {
        indexView = containerView.findViewById(R.id.qk_challenge_question_index)
        val b = containerView.findViewById<AnswerBoardView>(R.id.qk_challenge_question_user_input)
        b.owner = this
        setAnswerBoard(b)
        if (AppRegistry.app.challengeTextTypeFace != null) {
            indexView.typeface = AppRegistry.app.challengeTextTypeFace
        }
    }

    /**
     * Declared after the constructor but assigned once inside it; internal so code in the same
     * module can restyle the label.
     */
    internal val indexView: TextView

    override fun asComponent(): ChallengeListener = this
    override fun onChallengeChanged(challenge: Challenge): Unit = QuestionIndexRenderer.renderQuestionIndex(indexView, challenge)
    override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) = Unit
}
