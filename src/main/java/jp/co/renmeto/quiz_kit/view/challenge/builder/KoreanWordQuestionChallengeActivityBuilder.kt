/*
 * Configures a multiple-choice challenge that renders its content as ruby HTML and shows text
 * result effects. It passes itself to KoreanWordQuestionResultViewHolder, so the answer view can
 * read the builder's generator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TextQuestionResultEffect
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.RubyHTMLChoiceContent
import quiz.challenge.view.QuestionContentViewHolder

class KoreanWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Builds the content directly from the activity with no layout resource, unlike the
        // builders that use MultipleChoiceChallengeView.
        return RubyHTMLChoiceContent(challengeActivity, false)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return TextQuestionResultEffect()
    }

    override fun buildQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionComponent): QuestionResultViewHolder {
        // Uses the same wiring as HTMLMCSimpleQuestionChallengeActivityBuilder: the result holder
        // reads questionResultContentGenerator back through this builder.
        return KoreanWordQuestionResultViewHolder(challengeActivity, questionResultEffectViewHolder, this, questionResultContentGenerator)
    }
}
