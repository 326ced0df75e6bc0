/*
 * Builds the answer area of a question result in the same way as
 * HTMLMCSimpleQuestionResultViewHolder. It wraps an HTML web view in a presenter fed by the
 * builder's result generator, sizes it from the same resources, and adds it to the given parent.
 * Only the builder type differs, and since the code is separate, a change to the answer layout
 * here is not picked up by the other class.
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

/**
 * Result view for Korean word questions.
 */
class KoreanWordQuestionResultViewHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: KoreanWordQuestionChallengeActivityBuilder,
    questionResultContentGenerator: QuestionResultGenerator
) : QuestionResultView(activity, questionResultContentGenerator, questionResultEffectViewHolder) {

    override fun createAnswerViewHolder(context:Context, parent:ViewGroup): ChallengeComponent {
        // The generator comes from the builder, not from the constructor argument passed to
        // QuestionResultView.
        val answerViewHolder = HtmlMcResultPresenter(this.builder.questionResultContentGenerator, AnswerHtmlWebViewImpl(context))

        val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        val weightSum = context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
        // Width fills the parent and height is fixed, while the integer resource becomes the
        // LinearLayout weight.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weightSum.toFloat())
        // The top margin comes from ScreenMetrics, while left and right use the same resource
        // value.
        params.setMargins(marginLeftRight, ScreenMetrics.getScaled2(), marginLeftRight, marginBottom)

        // Attaches the view before returning, so callers get a component that is already in the
        // layout.
        parent.addView(answerViewHolder.view, params)
        return answerViewHolder
    }
}
