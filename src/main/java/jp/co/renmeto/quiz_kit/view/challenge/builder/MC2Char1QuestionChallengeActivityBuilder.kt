/*
 * Variant of MC2QuestionChallengeActivityBuilder that swaps only the content layout, keeping 2 as
 * the third argument and every other inherited setting.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

class MC2Char1QuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {

    /**
     * Matches the parent's override except for the layout resource.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_mc2_char1_question_content, 2)
    }
}
