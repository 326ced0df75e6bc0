/*
 * A Shikaku builder that lays out the HTML multiple-choice question vertically with the standard
 * question layout. It passes the inherited true question-index flag to the view, and result
 * content stays the Shikaku formatter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcQuestionContentView
import quiz.challenge.view.QuestionContentViewHolder

open class ShikakuVerticalQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcQuestionContentView.createVertical(
            challengeActivity,
            R.layout.qk_challenge_html_mc_question_content,
            isDescriptionViewRenderQuestionIndex
        )
    }
}
