/*
 * Builds the Chukaiwa Seijyo challenge on top of ButtonFlexibleQuestionChallengeActivityBuilder.
 * It replaces the instruction presenter with a disabled HTML one, the sound component with an
 * AnswerSoundComponent, and the result generator with an explanation result bound to the current
 * challenge. The result view holder becomes ChukaiwaSeijyoAnswerResultViewHolder, which receives
 * this builder and reads its generator property.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import answer.AnswerSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.ExplanationQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlInstructionPresenter
import promotion.none.ChallengeInstructionPresenter

class ChukaiwaSeijyoQuestionChallengeActivityBuilder : ButtonFlexibleQuestionChallengeActivityBuilder() {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return HtmlInstructionPresenter().apply {
            setEnabled(false)
        }
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        // The second argument is the inherited isQuestionEffectViewShowOnlyMaru, which
        // ButtonFlexibleQuestionChallengeActivityBuilder sets to false.
        return AnswerSoundComponent(true, isQuestionEffectViewShowOnlyMaru)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        // The activity's resolver must already hold the challenge when this is called.
        return ExplanationQuestionResult(challengeActivity.challengeResolver.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        return ChukaiwaSeijyoAnswerResultViewHolder(
            activity = challengeActivity,
            effectViewHolder = questionResultEffectViewHolder,
            builder = this,
            generator = questionResultContentGenerator
        )
    }
}
