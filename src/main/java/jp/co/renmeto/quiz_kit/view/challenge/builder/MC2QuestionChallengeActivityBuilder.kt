/*
 * Configures a multiple-choice challenge with the mc2 content layout and passes 2 to
 * MultipleChoiceChallengeView. The class is open so MC2Char1QuestionChallengeActivityBuilder can
 * replace the layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

open class MC2QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_mc2_question_content, 2)
    }
}
