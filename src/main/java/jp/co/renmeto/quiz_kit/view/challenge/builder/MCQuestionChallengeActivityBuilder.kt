/*
 * Supplies the multiple-choice screen parts: an HTML instruction presenter, a
 * MultipleChoiceChallengeView bound to the activity, true/false result content and the survival
 * parameters. Every other part comes from DefaultChallengeActivityBuilder. Each build method
 * creates a new object on each call.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TrueFalseQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlInstructionPresenter
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceChallengeView
import promotion.none.ChallengeInstructionPresenter
import quiz.challenge.view.QuestionContentViewHolder

open class MCQuestionChallengeActivityBuilder : DefaultChallengeActivityBuilder(),
    ChallengeActivityBuilderInterface {

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return HtmlInstructionPresenter()
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return MultipleChoiceChallengeView(challengeActivity)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return TrueFalseQuestionResult()
    }

    /**
     * False for this builder and for MathJaxMCQuestionChallengeActivityBuilder, which inherits
     * this getter without overriding it.
     */
    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return false
    }

    /**
     * Chosen by the category's question type: a description-type category gets
     * MC_DESCRIPTION_PARAM, and any other type gets MC_WORD_PARAM.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return if (quizCategory.questionType.isDescription) SurvivalChallengeParam.MC_DESCRIPTION_PARAM else SurvivalChallengeParam.MC_WORD_PARAM
    }

}
