/*
 * Shows the answer area as an HTML web view presenter that fills the space left in a LinearLayout
 * parent. It mirrors ChineseWordAnswerResultViewHolder, but sizes the view by weight instead of a
 * fixed height. It also has no top margin and uses the theme menu background colour. The presenter
 * reads its generator through the owning builder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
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
class ChukaiwaSeijyoAnswerResultViewHolder(
    activity: ChallengeActivity,
    effectViewHolder: QuestionComponent,
    private val builder: ChukaiwaSeijyoQuestionChallengeActivityBuilder,
    generator: QuestionResultGenerator
) : QuestionResultView(activity, generator, effectViewHolder) {


    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
        val resultPresenter = HtmlMcResultPresenter(
            builder.questionResultContentGenerator,
            AnswerHtmlWebViewImpl(context)
        )
        val marginBottom =
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
        val marginLeftRight =
            context.resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
        // Height 0 with weight 1 gives the view the spare space along the parent's orientation.
        // For example, with 400 px spare and no other weighted child, it gets all 400 px.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0,
            1f
        )
        params.setMargins(marginLeftRight, 0, marginLeftRight, marginBottom)

        parent.addView(resultPresenter.view, params)
        // Setting the colour after addView still takes effect, since it only changes the view's
        // background.
        resultPresenter.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
        return resultPresenter
    }
}
