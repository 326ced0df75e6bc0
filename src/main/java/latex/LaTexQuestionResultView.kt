/*
 * Builds the LaTeX answer area of the question result screen by creating a LaTexAnswerView and
 * adding its view to the given parent. The constructor forces all three arguments non-null before
 * handing them to QuestionResultView, so a null argument throws at construction.
 */
package latex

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

class LaTexQuestionResultView(
    activity: ChallengeActivity?,
    generator: QuestionResultGenerator?,
    questionComponent: QuestionComponent?
) : QuestionResultView(activity!!, generator!!, questionComponent!!) {

    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
        return LaTexAnswerView(context,contentGenerator).apply {
            val height = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_height)
            val bottomMargin = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_marginBottom)
            val sideMargin = context.resources.getDimensionPixelSize(R.dimen.qk_challenge_math_jax_question_result_answer_layout_marginLeftRight)
            val weight = context.resources.getInteger(R.integer.qk_challenge_math_jax_question_result_answer_layout_weight)
            // Height, layout weight, left and right margins and bottom margin all come from
            // resources, and the view is added to parent here, so each call adds another view to
            // it.
            parent.addView(
                view,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height, weight.toFloat()
                ).apply {
                    // The top margin comes from ScreenMetrics.getScaled2() rather than from a
                    // resource.
                    setMargins(sideMargin, ScreenMetrics.getScaled2(), sideMargin, bottomMargin)
                })
        }
    }
}
