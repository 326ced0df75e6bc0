/*
 * Wraps another ChallengeActivityBuilderInterface and changes only what survival mode needs.
 * Content, cell rendering, the result promoter, the content generator and the before/after build
 * hooks are forwarded to the wrapped builder. Banners, bookmarks, answering to maru and
 * instruction screens are switched off, and the timer, bar buttons and result views are
 * survival-specific. The music player and the result effect still wrap the inner builder's
 * versions. The activity lifecycle callbacks do nothing, so the wrapped builder never receives
 * them.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.app.Activity
import android.content.Intent
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.service.survival.SurvivalQuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BgmChallengeMusicPlayer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeClockImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ComboResultView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.PauseLeftButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimeoutButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import promotion.none.ChallengeInstructionPresenter
import promotion.none.NullPromoter
import promotion.result.ChallengeResultPromoter
import challenge.result.html.PostAdResultHandler
import challenge.result.html.ResultWebViewProvider
import quiz.challenge.view.QuestionContentViewHolder

class SurvivalChallengeActivityBuilder(private val builder: ChallengeActivityBuilderInterface) :
    ChallengeActivityBuilderInterface {

    /**
     * Fixed at 0 instead of being asked of the wrapped builder; challengeDescriptionResID does the
     * same.
     */
    override val challengeHelpImageResID: Int
        get() = 0

    override fun buildPostAdResultHandler(challengeActivity: ChallengeActivity): PostAdResultHandler? = null

    /**
     * Comes from the app type in AppRegistry, not from the wrapped builder.
     */
    override fun buildResultWebViewProvider(challengeActivity: ChallengeActivity): ResultWebViewProvider? {
        return AppRegistry.app.appType.buildResultWebViewProvider(challengeActivity)
    }

    override fun shouldShowResultScreen(challengeActivity: ChallengeActivity): Boolean {
        return builder.shouldShowResultScreen(challengeActivity)
    }

    override val isBookmarksQuizEnabled: Boolean get() {
        return builder.isBookmarksQuizEnabled
    }

    override val isSpecialQuizEnabled: Boolean get() {
        return builder.isSpecialQuizEnabled
    }

    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return builder.survivalChallengeParam(quizCategory)
    }

    override fun hasBanner(): Boolean {
        return false
    }

    override fun canAnswerToMaru(): Boolean = false

    override val isDaimon: Boolean get() = builder.isDaimon

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter = NullPromoter.shared

    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<Stopwatch.StopwatchListener>
    ): Stopwatch {
        // Each question gets a 20-second interval; period 100L is passed as is, and every listener
        // in delegates is handed to the clock.
        return ChallengeClockImpl(
            intervalSec = 20,
            delegates = delegates,
            period = 100L
        )
    }

    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem {
        return TimeoutButtonItem()
    }

    /**
     * These two are not overrides, so nothing shown here reads them; both are fixed to false.
     */
    fun tegakiRecogonitionResultViewEnabled(): Boolean = false

    val isQuestionEffectViewShowOnlyMaru: Boolean = false

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem {
        return PauseLeftButtonItem()
    }

    override val needsPendingQuestion: Boolean
        get() = true

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        // Ordinary survival BGM unless the challenge is on the last stage.
        var resId = R.raw.qk_survival_challenge_bgm
        val challenge = challengeActivity.challengeResolver.challenge
        // The last subject (or, without subject groups, the last category) plays the final BGM
        if (AppRegistry.model.hasStudySubjectGroup) {
            // With subjects [A, B, C], only a challenge whose category belongs to subject C gets
            // the final BGM.
            if (challenge.quizCategory.subject == AppRegistry.model.subjects[AppRegistry.model.subjects.size - 1]) {
                resId = R.raw.qk_survival_challenge_final_bgm
            }
        } else {
            // Without subject groups, the final BGM plays only for the last category of the
            // category's own subject.
            if (challenge.quizCategory == challenge.quizCategory.subject.lastQuizCategory) {
                resId = R.raw.qk_survival_challenge_final_bgm
            }
        }
        // The chosen track is layered over the wrapped builder's player rather than replacing it.
        return BgmChallengeMusicPlayer(builder.buildChallengeMusicPlayer(challengeActivity), resId)
    }

    override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder? {
        return builder.buildQuestionContentViewHolder(challengeActivity)
    }

    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): FlagComponent {
        return builder.buildQuestionCellViewRenderer(challengeActivity)
    }

    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {
        // The wrapped builder's effect holder is kept inside ComboResultView, so its effect still
        // shows with the combo display around it.
        return ComboResultView(
            context = challengeActivity,
            holder = builder.buildQuestionResultEffectViewHolder(challengeActivity)
        )
    }

    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder {
        // Built without the wrapped builder and without questionResultContentGenerator, so
        // survival results ignore the inner builder's result view.
        return SurvivalQuestionResultViewHolder(
            challengeActivity = challengeActivity,
            questionResultEffectViewHolder = questionResultEffectViewHolder
        )
    }

    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? {
        return builder.buildChallengeResultPromoter(challengeActivity)
    }

    /**
     * Forwarded so the wrapped builder's setup runs even though the activity callbacks below are
     * dropped.
     */
    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        builder.beforeBuild(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
        builder.afterBuild(challengeActivity)
    }

    override fun activityOnCreate(activity: Activity) = Unit

    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) = Unit

    override fun activityOnDestroy(activity: Activity) = Unit

    override fun activityOnPause(activity: Activity) = Unit

    override fun activityOnResume(activity: Activity) = Unit

    override fun activityOnNewIntent(activity: Activity, intent: Intent?) = Unit

    /**
     * Always false here, even though isBookmarksQuizEnabled reports the wrapped builder's value.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean = false

    override val questionResultContentGenerator: QuestionResultGenerator
        get() = builder.questionResultContentGenerator

    override val challengeDescriptionResID: Int
        get() = 0
}
