/*
 * Configures a multiple-choice challenge with the mc3 content layout and 3 as the third
 * MultipleChoiceChallengeView argument, inheriting everything else from
 * MCQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

open class MC3QuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_mc3_question_content, 3)
    }
}
