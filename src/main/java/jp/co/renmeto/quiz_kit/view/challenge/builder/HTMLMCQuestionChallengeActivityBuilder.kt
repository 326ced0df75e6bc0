/*
 * Builds an HTML multiple-choice challenge on top of DefaultChallengeActivityBuilder. It overrides
 * the content view, result content generator, result effect header and result holder. One flag,
 * isDescriptionViewRenderQuestionIndex, is passed to the content view, the header and the answer
 * pane, so a subclass that overrides it changes all three together. The result holder does not add
 * its answer pane to a parent it is given. Instead it inserts the pane into the header's own root
 * RelativeLayout, between the question index and the user input. The header must therefore be
 * built first, and its root must be a RelativeLayout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerHtmlWebViewImpl
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.AnswerView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HTMLChoiceResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcContentGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcQuestionContentView
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcQuestionHeader
import quiz.challenge.view.QuestionContentViewHolder

open class HTMLMCQuestionChallengeActivityBuilder() :
  DefaultChallengeActivityBuilder() {

  /**
   * Result view that inserts its answer pane into the RelativeLayout passed in as layout, not into
   * the parent given to createAnswerViewHolder. The layout is the header's root view.
   */
  class QuestionResultHolder(
    activity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent,
    private val builder: HTMLMCQuestionChallengeActivityBuilder,
    private val layout: RelativeLayout,
    contentGenerator: QuestionResultGenerator
  ) : QuestionResultView(activity, contentGenerator, questionResultEffectViewHolder) {

    /**
     * HTMLChoiceResultGenerator combines the builder's result content generator with an AnswerView
     * from the overridable provideAnswerHTMLQuestionWebView. The pane is then told whether the
     * description view shows the question index.
     */
    override fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
      val result = HTMLChoiceResultGenerator(builder.questionResultContentGenerator, builder.provideAnswerHTMLQuestionWebView(context))
      result.setWithDescription(builder.isDescriptionViewRenderQuestionIndex)
      // Placed between the question index and the user input, as the second child of the effect layout
      layout.addView(
        result.view,
        1,
        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
          // The pane has both BELOW and ABOVE rules, so RelativeLayout sets its top and bottom
          // edges from the two anchors. The zero height is therefore ignored, and the pane fills
          // the gap between them. Inserting at index 1 needs at least one child already in the
          // layout; otherwise ViewGroup.addView throws IndexOutOfBoundsException.
          addRule(RelativeLayout.BELOW, R.id.qk_challenge_question_index)
          addRule(RelativeLayout.ABOVE, R.id.qk_challenge_question_user_input)
        }
      )
      return result
    }
  }

  /**
   * False by default. An override flows into createHorizontal, HtmlMcQuestionHeader and
   * setWithDescription on the answer pane.
   */
  open val isDescriptionViewRenderQuestionIndex: Boolean = false

  /**
   * Always false for this builder; the value is passed on to HtmlMcQuestionHeader.
   */
  override val isQuestionEffectViewShowOnlyMaru: Boolean
    get() = false

  /**
   * Open hook that is called each time an answer pane is created, so a subclass can supply another
   * AnswerView implementation.
   */
  open fun provideAnswerHTMLQuestionWebView(context: Context): AnswerView =
    AnswerHtmlWebViewImpl(context)

  /**
   * A category whose questionType.isDescription is true gets MC_DESCRIPTION_PARAM; every other
   * category gets MC_WORD_PARAM.
   */
  override fun survivalChallengeParam(quizCategory: QuizCategory) =
    if (quizCategory.questionType.isDescription) SurvivalChallengeParam.MC_DESCRIPTION_PARAM
    else SurvivalChallengeParam.MC_WORD_PARAM

  /**
   * Uses the horizontal variant with the HTML multiple-choice layout resource and the shared
   * question-index flag.
   */
  override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder =
    HtmlMcQuestionContentView.createHorizontal(
      challengeActivity,
      R.layout.qk_challenge_html_mc_question_content,
      isDescriptionViewRenderQuestionIndex
    )

  override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator =
    HtmlMcContentGenerator()

  /**
   * Reads isEffectVisible and isCancelable from questionResultContentGenerator, so that property
   * must already be usable when the header is built.
   */
  override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent =
    HtmlMcQuestionHeader(
      challengeActivity,
      R.layout.qk_challenge_html_mc_icon_question_result_effect,
      isQuestionEffectViewShowOnlyMaru,
      questionResultContentGenerator.isEffectVisible,
      questionResultContentGenerator.isCancelable,
      isDescriptionViewRenderQuestionIndex
    )

  /**
   * The cast throws ClassCastException if the header's root view is not a RelativeLayout. The
   * header from buildQuestionResultEffectViewHolder inflates a layout that is meant to satisfy
   * this.
   */
  override fun buildQuestionResultViewHolder(
    challengeActivity: ChallengeActivity,
    questionResultEffectViewHolder: QuestionComponent
  ): QuestionResultViewHolder = QuestionResultHolder(
    activity = challengeActivity,
    questionResultEffectViewHolder = questionResultEffectViewHolder,
    builder = this,
    layout = questionResultEffectViewHolder.rootView as RelativeLayout,
    contentGenerator = questionResultContentGenerator
  )

}
