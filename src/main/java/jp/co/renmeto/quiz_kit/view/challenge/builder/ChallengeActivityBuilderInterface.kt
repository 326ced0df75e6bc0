/*
 * Declares the factories and settings a challenge activity takes from its builder. These cover
 * holders for question content, result effects and results, plus sound, timer, bar buttons, the
 * instruction presenter, the result promoter, ad result handling and the result web view. It also
 * has flags for bookmarks, banners and other modes. Several factories return nullable types, so a
 * builder can leave that piece out.
 */
package jp.co.renmeto.quiz_kit.view.challenge.builder

import app.ui.helpers.ActivityBuilder
import quiz.challenge.view.QuestionContentViewHolder
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.FlagComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.LeftQuestionBarButtonItem
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import promotion.none.ChallengeInstructionPresenter
import promotion.result.ChallengeResultPromoter
import challenge.result.html.PostAdResultHandler
import challenge.result.html.ResultWebViewProvider

interface ChallengeActivityBuilderInterface : ActivityBuilder {
    abstract val challengeDescriptionResID: Int

    abstract val challengeHelpImageResID: Int

    /**
     * A null result lets a builder supply no content holder.
     */
    abstract fun buildQuestionContentViewHolder(challengeActivity: ChallengeActivity): QuestionContentViewHolder?

    abstract fun buildQuestionResultViewHolder(
        challengeActivity: ChallengeActivity,
        questionResultEffectViewHolder: QuestionComponent
    ): QuestionResultViewHolder?

    abstract fun buildChallengeMusicPlayer(challengeActivity: ChallengeActivity): ChallengeSoundComponent

    /**
     * The result view holder factory takes a QuestionComponent effect holder as an argument, so a
     * caller that wires both builds this one first.
     */
    abstract fun buildQuestionResultEffectViewHolder(challengeActivity: ChallengeActivity): QuestionComponent

    /**
     * The category is passed so the parameters can vary by category, but
     * ButtonQuestionChallengeActivityBuilder ignores it.
     */
    abstract fun survivalChallengeParam(quizCategory: QuizCategory): SurvivalChallengeParam

    /**
     * The listeners are handed in at build time, so they must exist before the timer is built.
     */
    abstract fun buildQuestionTimer(
        challengeActivity: ChallengeActivity,
        delegates: List<Stopwatch.StopwatchListener>
    ): Stopwatch

    /**
     * Null means no bar button, while CardDrillQuestionChallengeActivityBuilder returns a
     * TimeoutButtonItem.
     */
    abstract fun buildQuestionBarButtonItem(challengeActivity: ChallengeActivity): BaseMenuItem?

    abstract fun buildLeftQuestionBarButtonItem(challengeActivity: ChallengeActivity): LeftQuestionBarButtonItem?

    abstract fun bookmarksEnabled(challengeActivity: ChallengeActivity): Boolean

    abstract val isBookmarksQuizEnabled: Boolean

    fun hasBanner(): Boolean

    abstract val isSpecialQuizEnabled: Boolean

    abstract val isDaimon: Boolean

    /**
     * The Chinese word and Chukaiwa Seijyo builders pass this property, not a fresh
     * buildQuestionResultContentGenerator call, to their result view holders. Their answer holders
     * then read it again through the builder.
     */
    abstract val questionResultContentGenerator: QuestionResultGenerator

    abstract fun canAnswerToMaru(): Boolean

    abstract fun buildChallengeInstructionPresenter(challengeActivity: ChallengeActivity): ChallengeInstructionPresenter

    abstract fun buildChallengeResultPromoter(challengeActivity: ChallengeActivity): ChallengeResultPromoter?

    abstract fun shouldShowResultScreen(challengeActivity: ChallengeActivity): Boolean

    fun buildQuestionCellViewRenderer(challengeActivity: ChallengeActivity): FlagComponent

    fun beforeBuild(challengeActivity: ChallengeActivity)

    fun afterBuild(challengeActivity: ChallengeActivity)

    val needsPendingQuestion: Boolean

    fun buildPostAdResultHandler(challengeActivity: ChallengeActivity): PostAdResultHandler?

    fun buildResultWebViewProvider(challengeActivity: ChallengeActivity): ResultWebViewProvider?
}
