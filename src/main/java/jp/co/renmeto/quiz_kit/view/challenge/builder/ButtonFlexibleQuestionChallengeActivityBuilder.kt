/*
 * Keeps the button challenge setup from ButtonQuestionChallengeActivityBuilder and replaces three
 * factories: the sound component, the question content holder and the result generator. It also
 * sets isQuestionEffectViewShowOnlyMaru to false, and subclasses inherit all four choices.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.ExtraDescriptionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.FillBlankQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

/**
 * ボタン + 結果に補足表示ある系の基本構成
 */
open class ButtonFlexibleQuestionChallengeActivityBuilder : ButtonQuestionChallengeActivityBuilder() {

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return ChallengeSoundComponent(true, false)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Unlike the parent, no layout resource is passed here, only the activity and the
        // description view id.
        return ExtraDescriptionComponent(challengeActivity, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        // The same shared generator is returned on every call, so any state it holds is common to
        // every challenge built this way.
        return FillBlankQuestionResult.sharedInstance
    }

    /**
     * ChukaiwaSeijyoQuestionChallengeActivityBuilder feeds this false value into its sound
     * component.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean
        get() {
            return false
        }
}
