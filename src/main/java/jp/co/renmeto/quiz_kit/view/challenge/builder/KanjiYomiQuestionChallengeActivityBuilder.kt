/*
 * Configures a kanji reading challenge by pairing the shuriken content holder with a kanji-reading
 * layout and a kanjiyomi cell renderer. Result generation and result views stay inherited from
 * DefaultChallengeActivityBuilder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.LayoutInflater
import kanjiyomi.KanjiYomiQuestionCellViewRenderer
import app.challenge.html.ShurikenQuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionCellViewRenderer
import quiz.challenge.view.QuestionContentViewHolder

class KanjiYomiQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {
    override val challengeDescriptionResID: Int get() = R.string.qk_challenge_description_shuriken
    /**
     * Ignores the category, so every category gets NORMAL_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam = SurvivalChallengeParam.NORMAL_PARAM

    override fun buildQuestionContentViewHolder(challengeActivity:ChallengeActivity): QuestionContentViewHolder {
        // Uses the same holder class as the shuriken challenge, but inflates it with the kanji
        // reading layout and description view id.
        return ShurikenQuestionContentViewHolder(challengeActivity, R.layout.qk_challenge_kanji_yomi_question_content, R.id.qk_challenge_question_description)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity:ChallengeActivity): QuestionCellViewRenderer {
        // Builds question rows with an inflater taken from the activity.
        return KanjiYomiQuestionCellViewRenderer(LayoutInflater.from(challengeActivity))
    }

}
