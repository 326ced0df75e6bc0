/*
 * Configures a challenge screen for daimon-style HTML multiple-choice questions on top of the HTML
 * MC builder. It sets isDaimon, turns off bookmarks and the bookmarks and special quizzes, and
 * mutes the per-question sound while keeping the rest of the parent's sound setup. It also swaps
 * in a fixed shared bar item, a DaimonHTMLMCQuestionContentViewHolder and an
 * AutoNextResultViewHolder.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.AutoNextResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ComponentDefaults
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder
import quiz.challenge.view.QuestionContentViewHolder

open class DaimonHTMLMCQuestionChallengeActivityBuilder : HTMLMCQuestionChallengeActivityBuilder() {

    override val isDaimon: Boolean
        get() = true

    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return false
    }

    override val isBookmarksQuizEnabled: Boolean
        get() = false

    override val isSpecialQuizEnabled: Boolean
        get() = false

    /**
     * Takes the player the parent builder made and clears only isPlayQuestionSound, so every other
     * flag the parent set stays as it was.
     */
    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        val musicPlayer = super.buildChallengeMusicPlayer(challengeActivity)
        musicPlayer.isPlayQuestionSound = false
        return musicPlayer
    }

    /**
     * Does not look at challengeTime, so timed and untimed challenges get the same shared item.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return ComponentDefaults.instance
    }

    /**
     * Passes false as the second argument; DaimonShiwakeBokiQuestionChallengeActivityBuilder
     * passes true instead.
     */
    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        return DaimonHTMLMCQuestionContentViewHolder(challengeActivity, false)
    }

    /**
     * The result holder gets only the activity and true, not the result generator or the effect
     * view.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        return AutoNextResultViewHolder(challengeActivity, true)
    }
}
