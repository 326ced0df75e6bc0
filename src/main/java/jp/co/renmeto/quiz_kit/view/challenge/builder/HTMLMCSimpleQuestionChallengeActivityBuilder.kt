/*
 * Configures a multiple-choice challenge whose question content uses the simple HTML layout and
 * whose results use a text effect. The result view holder it builds is handed this builder, so it
 * can read the same result generator back. The class is open:
 * MCBalanceSheetQuestionChallengeActivityBuilder extends it and replaces only the content view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TextQuestionResultEffect
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import quiz.challenge.view.QuestionContentViewHolder

open class HTMLMCSimpleQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Inflates the simple HTML multiple-choice layout with 4 as the third argument; subclasses
        // override this method to change both values together.
        return MultipleChoiceChallengeView(challengeActivity, R.layout.qk_challenge_html_mc_simple_question_content, 4)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return TextQuestionResultEffect()
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionComponent): QuestionResultViewHolder {
        // Passes this builder itself, so the result holder reads questionResultContentGenerator
        // from the builder when it creates its answer view.
        return HTMLMCSimpleQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder, this, questionResultContentGenerator)
    }
}
