/*
 * Sets up button-answered challenges on top of DefaultChallengeActivityBuilder. It chooses the
 * question content holder built from the button content layout, the description string for the
 * challenge and the survival parameters. The flexible and kanji yomi builders extend it and
 * replace the content holder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.QuestionIndexComponent

/**
 * 　ボタン式基本構成
 */
open class ButtonQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder() {

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return QuestionIndexComponent(
            challengeActivity,
            R.layout.qk_challenge_button_question_content,
            R.id.qk_challenge_question_description
        )
    }

    override val challengeDescriptionResID: Int
        get() = R.string.qk_challenge_description_button

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        // Every category gets the same parameters, because the argument is never read.
        return SurvivalChallengeParam.NORMAL_PARAM
    }
}
