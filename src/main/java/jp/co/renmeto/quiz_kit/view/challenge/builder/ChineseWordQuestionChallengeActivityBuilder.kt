/*
 * Sets up a multiple choice challenge variant with ruby HTML choice content, a text result
 * generator, and a result view holder that shows the answer in an HTML web view. The result view
 * holder receives this builder itself, so its answer view can read questionResultContentGenerator
 * later.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TextQuestionResultEffect
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.RubyHTMLChoiceContent

class ChineseWordQuestionChallengeActivityBuilder : MCQuestionChallengeActivityBuilder() {
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return RubyHTMLChoiceContent(challengeActivity, true)
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        // A new generator is created on each call.
        return TextQuestionResultEffect()
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        // Passing this ties the holder to this exact builder type, which the holder's constructor
        // requires.
        return ChineseWordAnswerResultViewHolder(
            activity = challengeActivity,
            effectViewHolder = questionResultEffectViewHolder,
            builder = this,
            generator = questionResultContentGenerator
        )
    }
}
