/*
 * Reuses the shuriken challenge setup but paints the question content white and shows result
 * effects through a QuestionResultIconView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.graphics.Color
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import quiz.challenge.view.QuestionContentViewHolder

class KanbunQuestionChallengeActivityBuilder : ShurikenQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        val questionContentViewHolder = super.buildQuestionContentViewHolder(challengeActivity)
        // The safe call skips the background when the inherited holder has no view, and the same
        // holder is returned either way.
        questionContentViewHolder.view?.setBackgroundColor(Color.WHITE)
        return questionContentViewHolder
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {
        // Reads questionResultContentGenerator, so the generator must already exist when this
        // method runs.
        return QuestionResultIconView(
            challengeActivity, isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.isEffectVisible, true
        )
    }
}
