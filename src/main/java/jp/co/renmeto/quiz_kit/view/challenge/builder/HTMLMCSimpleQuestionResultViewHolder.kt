/*
 * Builds the answer area of a question result screen. It wraps an HTML web view in a presenter fed
 * by the builder's result generator, sizes it from dimension and integer resources, and inserts it
 * into the parent supplied by QuestionResultView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerHtmlWebViewImpl
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcResultPresenter

class HTMLMCSimpleQuestionResultViewHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: HTMLMCSimpleQuestionChallengeActivityBuilder,
    questionResultContentGenerator: QuestionResultGenerator
) : QuestionResultView(activity, questionResultContentGenerator, questionResultEffectViewHolder) {

    /**
     * Returns the presenter only after its view is attached to parent, so the caller receives a
     * component whose view is already in the layout.
     */
    override fun createAnswerViewHolder(context:Context, parent:ViewGroup): ChallengeComponent {
        // Reads the generator through the builder reference, not through the constructor argument
        // passed to QuestionResultView.
        val answerViewHolder = HtmlMcResultPresenter(this.builder.questionResultContentGenerator, AnswerHtmlWebViewImpl(context))

        val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        val weightSum = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
        // The view fills the parent's width and takes a fixed height from resources. The integer
        // resource becomes the child's layout weight inside a LinearLayout parent.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weightSum.toFloat())
        // Left and right share one margin resource, while the top margin comes from ScreenMetrics
        // instead of a resource.
        params.setMargins(marginLeftRight, ScreenMetrics.getScaled2(), marginLeftRight, marginBottom)

        parent.addView(answerViewHolder.view, params)
        return answerViewHolder
    }
}
