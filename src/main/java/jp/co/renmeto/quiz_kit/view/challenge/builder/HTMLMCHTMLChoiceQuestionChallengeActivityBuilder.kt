/*
 * Configures the multiple-choice challenge so that the choices themselves are HTML. It uses
 * HTMLChoiceContent for the question content and a TextQuestionResultEffect to generate result
 * content. The nested holder adds an HTML answer pane, backed by an HtmlMcResultPresenter over the
 * builder's questionResultContentGenerator, into the result layout. The class is open, so
 * subclasses can override these hooks while keeping the same answer pane.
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
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TextQuestionResultEffect
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerHtmlWebViewImpl
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HTMLChoiceContent
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcResultPresenter
import quiz.challenge.view.QuestionContentViewHolder

open class HTMLMCHTMLChoiceQuestionChallengeActivityBuilder(


) : MCQuestionChallengeActivityBuilder() {

  /**
   * Result view that keeps the builder, so the answer presenter reads
   * builder.questionResultContentGenerator when the pane is created.
   */
  class QuestionResultHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: HTMLMCHTMLChoiceQuestionChallengeActivityBuilder,
    contentGenerator: QuestionResultGenerator
  ) : QuestionResultView(activity, contentGenerator, questionResultEffectViewHolder) {

    /**
     * Sizing comes from three dimension resources and one integer weight. In a vertical
     * LinearLayout, the pane's height is its resource height plus its weighted share of any spare
     * height. For example, a 100 px height with weight 1 as the only weighted child and 200 px to
     * spare gives 300 px.
     */
    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
      val result = HtmlMcResultPresenter(
        contentGenerator = builder.questionResultContentGenerator,
        view = AnswerHtmlWebViewImpl(context)
      )
      val resources = context.resources
      val height = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_height)
      val marginBottom = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
      val marginLeftRight = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
      val weight = resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight).toFloat()
      parent.addView(
        result.view,
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight).apply {
          // The top margin comes from ScreenMetrics instead of a resource, while the left and
          // right margins share one dimension.
          setMargins(marginLeftRight, ScreenMetrics.getScaled2(), marginLeftRight, marginBottom)
        }
      )
      // No background is set, so the pane keeps whatever AnswerHtmlWebViewImpl shows by default.
      return result
    }
  }

  /**
   * The choices come from HTMLChoiceContent, built from the activity.
   */
  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
    HTMLChoiceContent(challengeActivity)

  /**
   * A TextQuestionResultEffect generates the result content. The answer presenter and the result
   * view both read it through the questionResultContentGenerator property.
   */
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator =
    TextQuestionResultEffect()

  /**
   * The holder is handed this builder, so the answer pane uses the questionResultContentGenerator
   * of this instance, including the value from any subclass override.
   */
  override fun buildQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent
  ): QuestionResultViewHolder = QuestionResultHolder(
    activity = challengeActivity,
    questionResultEffectViewHolder = questionResultEffectViewHolder,
    builder = this,
    contentGenerator = questionResultContentGenerator
  )


}
