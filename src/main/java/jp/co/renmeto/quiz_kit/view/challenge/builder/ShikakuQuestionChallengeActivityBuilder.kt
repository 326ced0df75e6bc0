/*
 * The base for the Shikaku builders on top of the HTML multiple-choice builder. It uses
 * ShikakuBokiShiwakeResultFormatter for result content and reports true for description-view
 * question-index rendering. The vertical and MathJax subclasses pass that flag on to their
 * question views.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.ShikakuBokiShiwakeResultFormatter

open class ShikakuQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return ShikakuBokiShiwakeResultFormatter()
    }

    override val isDescriptionViewRenderQuestionIndex: Boolean get() {
        return true
    }
}
