/*
 * A Shikaku builder whose only change is a grid-style HTML multiple-choice question view from
 * HtmlMcQuestionContentView.createGrid. Result content and flags stay inherited from
 * ShikakuQuestionChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcQuestionContentView
import quiz.challenge.view.QuestionContentViewHolder

open class ShikakuBokiBalanceSheetQuestionChallengeActivityBuilder :
    ShikakuQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcQuestionContentView.createGrid(challengeActivity)
    }
}
