/*
 * Configures a multiple-choice challenge that shows image-based result effects and builds its
 * sound component with fixed flags instead of the inherited defaults.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.ImageQuestionResultEffect
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class HanpukunMCQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return ImageQuestionResultEffect()
    }

    /**
     * Both flags are constants here, whereas KanjiYomiManualQuestionChallengeActivityBuilder
     * passes isQuestionEffectViewShowOnlyMaru as the second one.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return ChallengeSoundComponent(true, false)
    }
}
