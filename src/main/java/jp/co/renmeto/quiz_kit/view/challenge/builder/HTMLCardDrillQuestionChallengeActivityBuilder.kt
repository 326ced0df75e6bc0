/*
 * Adapts CardDrillQuestionChallengeActivityBuilder so that questions render through HTML views. It
 * swaps in an HTMLQuestionDescriptionView for the question text and a result holder whose answer
 * pane is an HTML web view. The holder wires an HtmlMcResultPresenter to the builder's
 * questionResultContentGenerator. It sizes the pane from resource dimensions, so the layout can be
 * tuned per configuration without code changes.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseQuestionView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerHtmlWebViewImpl
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcResultPresenter
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HTMLQuestionDescriptionView

class HTMLCardDrillQuestionChallengeActivityBuilder() : CardDrillQuestionChallengeActivityBuilder() {

  /**
   * Result view for card drills. It keeps the builder so the answer presenter reads
   * builder.questionResultContentGenerator when the pane is built.
   */
  class QuestionResultHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: HTMLCardDrillQuestionChallengeActivityBuilder,
    contentGenerator: QuestionResultGenerator
  ) : QuestionResultView(activity, contentGenerator, questionResultEffectViewHolder) {

    /**
     * The pane gets a base height from a dimension resource plus a weight from an integer
     * resource. In a vertical LinearLayout, any spare height is shared by weight. For example, a
     * 100 px height, weight 1 as the only weighted child, and 300 px to spare give a 400 px pane.
     * A weight resource of 0 keeps it at exactly 100 px.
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
      // The resource is read as an integer and converted, because LinearLayout.LayoutParams takes
      // its weight as a float.
      val weight = resources.getInteger(R.integer.qk_challenge_question_result_answer_layout_weight).toFloat()
      parent.addView(
        result.view,
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight).apply {
          // Only the top margin comes from ScreenMetrics rather than from a resource; the sides
          // share one dimension.
          setMargins(marginLeftRight, ScreenMetrics.getScaled2(), marginLeftRight, marginBottom)
        }
      )
      // The pane gets a fixed white background, whatever the app theme is.
      result.view.setBackgroundColor(Color.WHITE)
      return result
    }
  }

  override fun createQuestionDescriptionView(context: Context): BaseQuestionView =
    HTMLQuestionDescriptionView(context)

  /**
   * The holder receives both this builder and the questionResultContentGenerator property, so the
   * answer pane and the result view read the same property.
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
