/*
 * Supplies a default piece for every part of the challenge screen and leaves only the question
 * content holder abstract, so each question-type builder overrides just what differs. beforeBuild
 * must run first: it stores the generator from buildQuestionResultContentGenerator, and the effect
 * view, bar button item and result view all read that stored generator. Timer choices branch on
 * the challenge's challengeTime, and the row layout branches on its question type. Some items are
 * delegated to the app type in AppRegistry, and all lifecycle and permission hooks do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import challenge.view.InflatedComponent
import challenge.result.html.PostAdResultHandler
import challenge.result.html.ResultWebViewProvider
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.feature.BookmarksFeature
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeClockImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.NullQuestionTimer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultIconView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.TimerDisplayItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.DefaultResultDisplay
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.EmptyQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import promotion.none.ChallengeInstructionPresenter
import promotion.none.NullPromoter
import promotion.result.CertificatePromoter
import promotion.result.ChallengeResultPromoter
import promotion.result.CompositePromoter
import promotion.result.InterstitialPromoter
import quiz.challenge.view.QuestionContentViewHolder

/**
 * チャレンジ画面のデフォルトの生成処理
 */
abstract class DefaultChallengeActivityBuilder : ChallengeActivityBuilderInterface {

    /**
     * Holds EmptyQuestionResult until beforeBuild replaces it, so builders called earlier read the
     * empty generator's flags. The setter is public, so other code can also swap it.
     */
    var varQuestionResultContentGenerator: QuestionResultGenerator = EmptyQuestionResult.getInstance()

    override val questionResultContentGenerator: QuestionResultGenerator
        get() = varQuestionResultContentGenerator

    override val needsPendingQuestion: Boolean get() {
        return true
    }

    override fun canAnswerToMaru(): Boolean {
        return false
    }

    /**
     * Description questions get the description row layout and every other question type gets the
     * word row; the chosen layout is inflated through InflatedComponent.
     */
    override fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): FlagComponent {
        return InflatedComponent(
            LayoutInflater.from(challengeActivity),
            if (challengeActivity.challengeResolver.challenge.quizCategory.questionType
                    .isDescription
            ) R.layout.qk_default_description_question_row else R.layout.qk_default_word_question_row
        )
    }

    /**
     * Passed both to QuestionResultIconView and as the second argument of ChallengeSoundComponent,
     * so overriding it changes the effect view and the sound player together.
     */
    open val isQuestionEffectViewShowOnlyMaru: Boolean
        get() = true

    /**
     * The visibility and cancel flags come from the stored generator, so this method depends on
     * beforeBuild having run.
     */
    override fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent {
        return QuestionResultIconView(
            challengeActivity,
            isQuestionEffectViewShowOnlyMaru,
            questionResultContentGenerator.isEffectVisible,
            questionResultContentGenerator.isCancelable
        )
    }

    /**
     * A positive challengeTime builds a ChallengeClockImpl that reports to delegates. Zero or a
     * negative value returns the shared NULL_TIMER, and the delegates are not attached. For
     * example, challengeTime 60 builds a clock, while challengeTime 0 does not.
     */
    override fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<Stopwatch.StopwatchListener>
    ): Stopwatch {
        return if (challengeActivity.challengeResolver.challenge.challengeTime > 0) ChallengeClockImpl(
            challengeActivity.challengeResolver.challenge.challengeTime, delegates
        ) else NullQuestionTimer.NULL_TIMER
    }

    /**
     * Uses the same test as buildQuestionTimer. A timed challenge shows a new TimerDisplayItem; an
     * untimed one gets whatever the app type builds for the generator's isEffectVisible flag.
     */
    override fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem? {
        return if (challengeActivity.challengeResolver.challenge.challengeTime > 0) TimerDisplayItem()
        else AppRegistry.app.appType
            .buildQuestionBarButtonItem(questionResultContentGenerator.isEffectVisible)
    }

    override fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent {
        return ChallengeSoundComponent(true, isQuestionEffectViewShowOnlyMaru)
    }

    /**
     * Each call makes new promoters, with the certificate promoter listed before the interstitial
     * one.
     */
    override fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter? {
        return CompositePromoter(listOf(CertificatePromoter(), InterstitialPromoter()))
    }

    override fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter {
        return NullPromoter.shared
    }

    override fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem? {
        return null
    }

    override fun buildResultWebViewProvider(challengeActivity: ChallengeActivity): ResultWebViewProvider? {
        return AppRegistry.app.appType.buildResultWebViewProvider(challengeActivity)
    }

    override fun buildPostAdResultHandler(challengeActivity: ChallengeActivity): PostAdResultHandler? {
        return null
    }

    /**
     * The result view shares the stored generator with the effect view passed in as the argument.
     */
    override fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder? {
        return QuestionResultView(
            challengeActivity,
            questionResultContentGenerator,
            questionResultEffectViewHolder
        )
    }

    /**
     * This hook and the lifecycle hooks below do nothing by default, so a subclass overrides only
     * the ones it needs.
     */
    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // nop.
    }

    override fun activityOnCreate(activity: Activity) {
        // nop.
    }

    override fun activityOnDestroy(activity: Activity) {
        // nop.
    }

    /**
     * Must run before the build methods that read questionResultContentGenerator. It calls the
     * overridable buildQuestionResultContentGenerator, so a subclass's generator takes effect
     * here.
     */
    override fun beforeBuild(challengeActivity: ChallengeActivity) {
        varQuestionResultContentGenerator = buildQuestionResultContentGenerator(challengeActivity)
    }

    override fun afterBuild(challengeActivity: ChallengeActivity) {
        // nop.
    }

    override fun activityOnNewIntent(
        activity: Activity,
        intent: Intent?
    ) {
        // nop.
    }

    override fun activityOnResume(activity: Activity) {
        // nop.
    }

    override fun activityOnPause(activity: Activity) {
        // nop.
    }

    override fun hasBanner(): Boolean {
        return true
    }

    override fun shouldShowResultScreen(challengeActivity: ChallengeActivity): Boolean {
        return true
    }

    /**
     * Returns 0 rather than a resource ID, and Android never assigns 0 to a resource;
     * challengeDescriptionResID below does the same.
     */
    override val challengeHelpImageResID: Int get() {
        return 0
    }

    override val challengeDescriptionResID: Int get() {
        return 0
    }

    /**
     * Returns false here; the DaimonHTMLMC and Eisakubun builders return true.
     */
    override val isDaimon: Boolean
        get() = false

    /**
     * Not part of the interface; it is open so a subclass can return false.
     */
    open fun tegakiRecogonitionResultViewEnabled(): Boolean {
        return true
    }

    override val isBookmarksQuizEnabled: Boolean
        get() = true

    override val isSpecialQuizEnabled: Boolean
        get() = true

    /**
     * Follows BookmarksFeature for this activity. buildQuestionResultContentGenerator reads this
     * value, so overriding it also changes the default generator's bookmarks flag.
     */
    override fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean {
        return BookmarksFeature.enabled(challengeActivity)
    }

    /**
     * Builds a DefaultResultDisplay from the current challenge, the bookmarks flag and a fixed
     * false; in this class it is called only from beforeBuild.
     */
    protected open fun buildQuestionResultContentGenerator(challengeActivity: ChallengeActivity): QuestionResultGenerator {
        return DefaultResultDisplay(
            challengeActivity.challengeResolver.challenge,
            bookmarksEnabled(challengeActivity), false
        )
    }

    /**
     * Returns the same NORMAL_PARAM for every quiz category.
     */
    override fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam {
        return SurvivalChallengeParam.NORMAL_PARAM
    }

    /**
     * The one method each concrete builder must supply; it may return null.
     */
    abstract override fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder?
}
