/*
 * A shooter multiple-choice builder that depends on build order. beforeBuild records the
 * challenge's is2Taku flag. The question view built by buildQuestionContentViewHolder is kept so
 * that buildQuestionTimer can add it as a stopwatch listener. A positive challengeTime turns on
 * both the timer display button and a ChallengeClockImpl; zero or less gives the default button
 * and the null timer. is2Taku decides canAnswerToMaru and the effect flag, both true only when it
 * is false.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeClockImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ComponentDefaults
import jp.co.renmeto.quiz_kit.view.challenge.base.component.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimerDisplayItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.DefaultResultDisplay
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.TrueFalseQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component.ShooterMCQuestionContentViewHolder
import quiz.challenge.view.QuestionContentViewHolder

class ShooterMCQuestionChallengeActivityBuilder : ShooterChallengeActivityBuilder() {
    /**
     * Set only by buildQuestionContentViewHolder, and read by buildQuestionTimer after an
     * isInitialized check.
     */
    private lateinit var contentViewHolder: ShooterMCQuestionContentViewHolder
    /**
     * Captured in beforeBuild. Until then it stays false, so canAnswerToMaru and the effect flag
     * report true.
     */
    private var is2Taku = false

    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        // Runs the parent's preparation first, then copies the challenge's is2Taku.
        super.beforeBuild(challengeActivity)
        is2Taku = challengeActivity.challengeResolver.challenge.is2Taku
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return ChallengeSoundComponent(false, false)
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        // The timer display appears only for a positive time limit. For example, 60 gives
        // TimerDisplayItem, while 0 gives ComponentDefaults.instance.
        return if (challengeActivity.challengeResolver.challenge.challengeTime > 0) {
            TimerDisplayItem()
        } else {
            ComponentDefaults.instance
        }
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder {
        // Kept in the field so buildQuestionTimer can register this view with the clock.
        contentViewHolder = ShooterMCQuestionContentViewHolder(challengeActivity)
        return contentViewHolder
    }

    override fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        // Without an answer explanation, true/false results are used; otherwise the default display,
        // whose explanation flag is then always true.
        return if (!challengeActivity.challengeResolver.challenge.hasAnswerExplanation) {
            TrueFalseQuestionResult()
        } else {
            DefaultResultDisplay(challengeActivity.challengeResolver.challenge, challengeActivity.challengeResolver.challenge.hasAnswerExplanation, true)
        }
    }

    /**
     * Copies delegates into a new list, leaving the caller's list unchanged, then appends the
     * question view if it has been built. If the timer is built before the view, the view is not a
     * listener.
     */
    override fun buildQuestionTimer(challengeActivity: ChallengeActivity, delegates: List<Stopwatch.StopwatchListener>): Stopwatch {
        if (challengeActivity.challengeResolver.challenge.challengeTime > 0) {
            val list = ArrayList(delegates)
            if (::contentViewHolder.isInitialized) {
                list.add(contentViewHolder)
            }
            return ChallengeClockImpl(challengeActivity.challengeResolver.challenge.challengeTime, list)
        }
        // With no positive time limit, the delegates are not used and NULL_TIMER is returned.
        return NullQuestionTimer.NULL_TIMER
    }

    override fun canAnswerToMaru(): Boolean {
        return !is2Taku
    }

    override val challengeDescriptionResID: Int get() {
        // Zero rather than a string resource, unlike the other builders here that name a
        // description string.
        return 0
    }

    override val isQuestionEffectViewShowOnlyMaru: Boolean get() {
        return !is2Taku
    }
}
