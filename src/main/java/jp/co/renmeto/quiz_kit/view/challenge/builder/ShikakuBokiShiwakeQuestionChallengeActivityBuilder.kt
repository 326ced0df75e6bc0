/*
 * A shiwake builder on top of the HTML multiple-choice builder. It uses
 * ShikakuBokiShiwakeInputView for questions, ShikakuBokiShiwakeAnswerFormatter for result content
 * and its own description string, and it reports true for description-view question-index
 * rendering.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.ShikakuBokiShiwakeAnswerFormatter
import jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component.ShikakuBokiShiwakeInputView
import quiz.challenge.view.QuestionContentViewHolder

/**
 * Extends HTMLMCQuestionChallengeActivityBuilder directly rather than
 * ShikakuQuestionChallengeActivityBuilder. It therefore sets the question-index flag itself and
 * uses the answer formatter instead of ShikakuBokiShiwakeResultFormatter.
 */
class ShikakuBokiShiwakeQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return ShikakuBokiShiwakeInputView(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return ShikakuBokiShiwakeAnswerFormatter()
    }

    override val challengeDescriptionResID: Int get() {
        return R.string.qk_challenge_description_shikaku_boki_shiwake
    }

    override val isDescriptionViewRenderQuestionIndex: Boolean get() {
        return true
    }
}
