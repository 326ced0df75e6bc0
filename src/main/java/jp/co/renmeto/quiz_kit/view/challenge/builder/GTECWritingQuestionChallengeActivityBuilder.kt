/*
 * Supplies the screen parts for one question kind by overriding the factory hooks of
 * ButtonFlexibleQuestionChallengeActivityBuilder: an HTML instruction presenter, an
 * ExplanationQuestionResult content generator and a result view holder. The nested holder builds
 * the answer pane when it is asked for one. The pane is an HtmlMcResultPresenter that draws into
 * an AnswerHtmlWebViewImpl and reads its content from the builder's
 * questionResultContentGenerator. The holder also receives that same property as the
 * contentGenerator it passes to QuestionResultView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.ExplanationQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerHtmlWebViewImpl
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlInstructionPresenter
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcResultPresenter
import promotion.none.ChallengeInstructionPresenter

class GTECWritingQuestionChallengeActivityBuilder() : ButtonFlexibleQuestionChallengeActivityBuilder() {

  /**
   * Result view whose answer pane is an HTML web view. It keeps the builder so the presenter reads
   * builder.questionResultContentGenerator at the moment the pane is created.
   */
  class QuestionResultHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: GTECWritingQuestionChallengeActivityBuilder,
    contentGenerator: QuestionResultGenerator
  ) : QuestionResultView(activity, contentGenerator, questionResultEffectViewHolder) {

    /**
     * Adds the pane with full width, zero height and weight 1.0. In a vertical LinearLayout
     * parent, this makes the pane take all of the height left over by its siblings, because no
     * fixed height is given.
     */
    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
      val result = HtmlMcResultPresenter(
        contentGenerator = builder.questionResultContentGenerator,
        view = AnswerHtmlWebViewImpl(context)
      )
      val resources = context.resources
      val marginBottom = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginBottom)
      val marginLeftRight = resources.getDimensionPixelSize(R.dimen.qk_challenge_question_result_answer_layout_marginLeftRight)
      parent.addView(
        result.view,
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f).apply {
          // The top margin is zero, and one dimension serves as both side margins, so the pane is
          // inset equally on the left and right.
          setMargins(marginLeftRight, 0, marginLeftRight, marginBottom)
        }
      )
      result.view.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
      return result
    }
  }

  override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter =
    HtmlInstructionPresenter()

  /**
   * The explanation result is built from the activity's current challenge and from whether
   * bookmarks are enabled for this activity.
   */
  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator =
    ExplanationQuestionResult(challengeActivity.challengeResolver.challenge, bookmarksEnabled(challengeActivity))

  /**
   * The holder gets this builder and the questionResultContentGenerator property, so the answer
   * pane and the result view take their content from the same property.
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
