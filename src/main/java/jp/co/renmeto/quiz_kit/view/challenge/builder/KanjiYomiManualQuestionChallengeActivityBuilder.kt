/*
 * Assembles a manual kanji reading challenge from kanjiyomimanual components: content holder, cell
 * renderer, result generator and effect holder. The result generator is created from the
 * activity's current challenge and its bookmark setting. Both the effect holder and the result
 * holder then read the generator back through questionResultContentGenerator, so it has to be
 * built before them. The show-only-maru flag is false, and it feeds both the sound component and
 * the effect holder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import kanjiyomimanual.KanjiYomiManualQuestionCellViewRenderer
import kanjiyomimanual.KanjiYomiManualQuestionContentViewHolder
import kanjiyomimanual.KanjiYomiManualQuestionResultEffectViewHolder
import kanjiyomimanual.KanjiYomiManualQuestionResultGenerator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import quiz.challenge.view.QuestionContentViewHolder

class KanjiYomiManualQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    /**
     * Shares the shuriken description string with KanjiYomiQuestionChallengeActivityBuilder.
     */
    override val challengeDescriptionResID: Int get() = R.string.qk_challenge_description_shuriken
    override val isQuestionEffectViewShowOnlyMaru: Boolean get() = false
    /**
     * Ignores the category argument, so every category gets NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = SurvivalChallengeParam.NORMAL_PARAM

    override fun buildChallengeMusicPlayer(challengeActivity:ChallengeActivity): ChallengeSoundComponent {
        // The second flag mirrors isQuestionEffectViewShowOnlyMaru, which is false in this
        // builder.
        val musicPlayer = ChallengeSoundComponent(true, isQuestionEffectViewShowOnlyMaru)
        // This flag is set after construction, on top of the two constructor flags.
        musicPlayer.isPlayQuestionLevel2Sound = true
        return musicPlayer
    }

    override fun buildQuestionCellViewRenderer(challengeActivity:ChallengeActivity): KanjiYomiManualQuestionCellViewRenderer {
        return KanjiYomiManualQuestionCellViewRenderer(LayoutInflater.from(challengeActivity))
    }

    override fun buildQuestionContentViewHolder(challengeActivity:ChallengeActivity): QuestionContentViewHolder {
        return KanjiYomiManualQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_manual_question_content, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity:ChallengeActivity): QuestionResultGenerator {
        // Captures the challenge held by the activity's resolver at build time, together with
        // whether bookmarks are enabled for this activity.
        return KanjiYomiManualQuestionResultGenerator(challengeActivity.challengeResolver.challenge, bookmarksEnabled(challengeActivity))
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity:ChallengeActivity): QuestionComponent {
        // Reads questionResultContentGenerator, so buildQuestionResultContentGenerator must have
        // produced it before this call.
        return KanjiYomiManualQuestionResultEffectViewHolder(challengeActivity, isQuestionEffectViewShowOnlyMaru,
                questionResultContentGenerator.isEffectVisible, true)
    }

    override fun buildQuestionResultViewHolder(challengeActivity:ChallengeActivity, questionResultEffectViewHolder: QuestionComponent): QuestionResultViewHolder {
        // Reuses KanjiYomiQuestionResultViewHolder, which takes the generator directly rather than
        // a builder reference.
        return KanjiYomiQuestionResultViewHolder(challengeActivity, questionResultContentGenerator, questionResultEffectViewHolder)
    }

}
