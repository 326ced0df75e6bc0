/*
 * Inherits the text result effect and HTML answer view from
 * HTMLMCSimpleQuestionChallengeActivityBuilder. It replaces only the content, using the
 * balance-sheet layout with 6 as the third argument.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

class MCBalanceSheetQuestionChallengeActivityBuilder : HTMLMCSimpleQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_mc_balance_sheet_question_content, 6)

    }
}
