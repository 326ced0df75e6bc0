/*
 * Configures a multiple-choice challenge with the mc5 layout and 5 as the third
 * MultipleChoiceChallengeView argument. Unlike the other MC builders, it also supplies its own row
 * layout for question cells.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import challenge.view.InflatedComponent
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

class MC5QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_mc5_question_content, 5)
    }

    /**
     * Uses a generic InflatedComponent with the mc5 row layout instead of the inherited cell
     * renderer.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): QuestionCellViewRenderer {
        return InflatedComponent(LayoutInflater.from(challengeActivity), R.layout.qk_mc5_question_row)
    }

}
