/*
 * Shows the answer area as an HTML web view. createAnswerViewHolder builds a presenter over an
 * AnswerHtmlWebViewImpl, gives it a white background and a fixed resource height, and adds it to
 * the parent. The presenter reads its generator from the owning
 * ChineseWordQuestionChallengeActivityBuilder, not from the generator passed to the superclass,
 * though that builder passes the same property to both.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.graphics.Color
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
 * 答えの部分が　HTMLWebView表示部分
 */
class ChineseWordAnswerResultViewHolder(
    activity: ChallengeActivity,
    effectViewHolder: QuestionComponent,
    private val builder: ChineseWordQuestionChallengeActivityBuilder,
    generator: QuestionResultGenerator
) : QuestionResultView(
    activity, generator, effectViewHolder
) {

    override  fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
        val resultPresenter = HtmlMcResultPresenter(
            builder.questionResultContentGenerator,
            AnswerHtmlWebViewImpl(context)
        )
        resultPresenter.view.setBackgroundColor((Color.WHITE))
        // 高さを指定
        val height =
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
        val marginBottom =
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight =
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        val weight =
            context.resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight)
        // The view spans the full width, and a resource weight is set alongside the fixed height.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, height,
            weight.toFloat()
        )
        // The top margin comes from ScreenMetrics.getScaled2(), the bottom margin from its own
        // resource, and left and right share one resource value.
        params.setMargins(marginLeftRight, ScreenMetrics.getScaled2(), marginLeftRight, marginBottom)

        // The params take effect in this addView call, and the presenter is returned so the caller
        // holds the component rather than the bare view.
        parent.addView(resultPresenter.view, params)
        return resultPresenter
    }
}
