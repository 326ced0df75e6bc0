/*
 * Declares the per-app variations that shared quiz code consults: feature switches, which activity
 * classes to launch, and factories for award certificates, challenges, menu items, result web
 * views and settings categories. Several members return nullable types, so callers must handle an
 * implementation that supplies nothing.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen

import study.cell.ClickLockedMenuItem

import jp.co.renmeto.quiz_kit.model.award_certificate.AwardCertificate
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.BaseMenuItem
import jp.co.renmeto.quiz_kit.view.setting.SoundSettingsFragment
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

import challenge.result.html.ResultWebViewProvider

interface AppType {
    val hasTutorial: Boolean

    val cardEnabled: Boolean

    val quizEnabled: Boolean

    val isAnswerOKNG: Boolean

    val challengeMusicPlayerIsPlayQuizResult2: Boolean

    fun studyActivityClass(): Class<*>?

    fun challengeListActivityClass(): Class<*>?

    fun makeModelAwardCertificate(): AwardCertificate

    /**
     * Builds the certificate for one category, unlike makeModelAwardCertificate, which takes no
     * category.
     */
    fun makeQuizCategoryAwardCertificate(quizCategory: QuizCategory): AwardCertificate

    fun buildResultWebViewProvider(challengeActivity: ChallengeActivity): ResultWebViewProvider?

    fun buildQuizChallengeFrom(quiz: Quiz): QuizChallenge

    /**
     * The answer-view flag is passed in so the item can differ by screen; the result is nullable
     * and callers must handle null.
     */
    fun buildQuestionBarButtonItem(hasAnswerView: Boolean): BaseMenuItem?

    fun buildChallengeListQuizViewModel(
        quiz: Quiz,
        clickLocker: ClickLocker
    ): ClickLockedMenuItem

    /**
     * Test quizzes have their own list-item factory, separate from the one for plain quizzes, and
     * both take the shared ClickLocker.
     */
    fun buildChallengeListTestQuizViewModel(
        quiz: TestQuiz,
        clickLocker: ClickLocker
    ): ClickLockedMenuItem

    fun mantenNameResIDFromQuiz(quiz: Quiz): Int

    /**
     * Both settings builders receive the fragment and its root screen and may return null instead
     * of a category.
     */
    fun createDebugSettings(
        settingsFragment: SoundSettingsFragment,
        root: PreferenceScreen
    ): PreferenceCategory?

    fun createResetSettings(
        settingsFragment: SoundSettingsFragment,
        root: PreferenceScreen
    ): PreferenceCategory?

    fun isChallengedQuestionsEnabled(context: Context): Boolean

    /**
     * Takes a Context, so the returned index text can be built from app resources.
     */
    fun getChallengeQuestionIndexString(context: Context, challenge: Challenge): String

    val isRequestReviewOnChallengeResult: Boolean
}
