/*
 * Configures MC2-based Eisakubun challenges in daimon mode. isDaimon is true, and bookmarks plus
 * the bookmarks and special quizzes are off. The bar item is a fixed shared one, and results go to
 * an AutoNextResultViewHolder built without the result generator.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import challenge.view.EmptyResultComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.AutoNextResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ComponentDefaults
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator

class EisakubunQuestionChallengeActivityBuilder : MC2QuestionChallengeActivityBuilder() {

    /**
     * bookmarksEnabled is overridden below to return false, so EmptyResultComponent always
     * receives false here.
     */
    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return EmptyResultComponent(
            challengeActivity.challengeResolver.challenge,
            bookmarksEnabled(challengeActivity)
        )
    }

    override val isDaimon: Boolean
        get() = true

    override val isBookmarksQuizEnabled: Boolean
        get() = false

    override val isSpecialQuizEnabled: Boolean
        get() = false

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    /**
     * Unlike the default builder's timer item, this does not look at challengeTime.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return ComponentDefaults.instance
    }

    /**
     * Only the activity and true are passed, so the generator stored by beforeBuild does not reach
     * this holder.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        return AutoNextResultViewHolder(challengeActivity, true)
    }
}
