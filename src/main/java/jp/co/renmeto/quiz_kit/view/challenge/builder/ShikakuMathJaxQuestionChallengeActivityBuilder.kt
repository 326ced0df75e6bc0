/*
 * A Shikaku builder for MathJax content. It supplies a horizontal HTML multiple-choice view
 * inflated from the MathJax layout, MathJaxStyleProvider as result content, and answer views
 * obtained from AnswerViewCache for the given context.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcQuestionContentView
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.MathJaxStyleProvider
import quiz.challenge.view.QuestionContentViewHolder
import latex.AnswerViewCache

class ShikakuMathJaxQuestionChallengeActivityBuilder : ShikakuQuestionChallengeActivityBuilder() {
    /**
     * Passes the inherited isDescriptionViewRenderQuestionIndex, which
     * ShikakuQuestionChallengeActivityBuilder sets to true.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return HtmlMcQuestionContentView.createHorizontal(
            challengeActivity,
            R.layout.qk_challenge_html_mc_math_jax_question_content,
            isDescriptionViewRenderQuestionIndex
        )
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return MathJaxStyleProvider()
    }

    /**
     * Delegates to AnswerViewCache.getAnswerView with the given context instead of constructing an
     * AnswerView here.
     */
    override fun provideAnswerHTMLQuestionWebView(context: Context): AnswerView {
        return AnswerViewCache.getAnswerView(context)
    }
}
