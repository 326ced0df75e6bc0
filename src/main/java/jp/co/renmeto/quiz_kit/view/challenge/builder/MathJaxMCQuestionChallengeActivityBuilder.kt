/*
 * Extends the multiple-choice builder for LaTeX content. It swaps in the
 * TegakiMultipleChoiceComponent question view, the shared DefaultResultRenderer, a LaTeX result
 * view and a timeout answer button labelled with qk_answer. The instruction presenter and the
 * survival parameters stay inherited. The result view wraps whatever generator the
 * questionResultContentGenerator property holds, so it depends on the generator chosen here.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimeoutButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import quiz.challenge.view.QuestionContentViewHolder
import latex.DefaultResultRenderer
import latex.LaTexQuestionResultView
import latex.TegakiMultipleChoiceComponent

class MathJaxMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return TimeoutButtonItem(R.string.qk_answer)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return TegakiMultipleChoiceComponent(challengeActivity)
    }


    /**
     * Returns DefaultResultRenderer.instance rather than constructing a generator, unlike the
     * parent's new TrueFalseQuestionResult.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return DefaultResultRenderer.instance
    }

    /**
     * Reads the questionResultContentGenerator property rather than calling the build method
     * again, and forwards the given effect holder unchanged.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {

        return LaTexQuestionResultView(
            challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder
        )
    }

    /**
     * The banner is shown only when the footer banner's ad network name equals "AdGeneration"
     * exactly; the comparison is case-sensitive, so any other name gives false.
     */
    override fun hasBanner(): Boolean {
        return AppRegistry.adManager.footerBannerAdSpot.adNetwork.name == "AdGeneration";
    }
}
