/*
 * Turns each ResultNavigation from the result screen into an action on the hosting
 * ChallengeActivity: going back, opening an inquiry, deep linking into a companion app, launching
 * the question gallery, returning to the study screen, opening a store page, or starting the next
 * or a retried challenge. setResultListener is the only entry point, and each private helper is
 * reached through one of its branches. Next and retry follow the same order: stop sounds, save the
 * record, show a wall ad, then, in the ad callback, set the pending-question flag, ask the
 * resolver for the challenge and, for Compose hosts, show the challenge screen.
 */
package jp.co.renmeto.quiz_kit.view.result.base

import android.content.Intent
import app.ui.helpers.QuestionGalleryLauncher
import jp.co.renmeto.app_kit.ad.AdNetwork
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.type.AppInStoreType
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.service.common.AppType
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import util.AppFlags

/**
 * The constructor defaults take the resolver from the activity, the app type from AppRegistry and
 * the shared deep link use case, so a caller normally passes only the activity.
 */
class ChallengeDestinationHandler(
    private val context: ChallengeActivity,
    private val challengeResolver: ChallengeResolverUseCase = context.challengeResolver,
    private val appType: AppType = AppRegistry.app.appType,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared
) : ResultRouter {
    // 戻る
    private fun handleBack() {
        val dispatcher = context.onBackPressedDispatcher
        // Going through the dispatcher gives any registered back callbacks the first chance to
        // handle the press.
        dispatcher.onBackPressed()
    }

    // 問い合わせ
    private fun showInquiry() {
        context.challengeResolver.inquiryFrom(context)
    }

    // 外部連携
    private fun openDeepLink(question: Question, onFailed: (() -> Unit)?) {
        // This local appType shadows the constructor's one; it is the store app type of the deep
        // link use case.
        val appType = deepLinkUseCase.appInStoreType
        // Only two store app types build an intent; any other value, including null, leaves the
        // intent null and falls through to onFailed.
        val intent = when (appType) {
            AppInStoreType.KANJIKENSAKUPLUS -> {
                deepLinkUseCase.deepLinkKanjiKensaku(question)
            }

            AppInStoreType.DICTIONARYEIWA -> {
                deepLinkUseCase.deepLinkEiwa(question.description)
            }

            else -> null
        }
        // resolveActivity yields null when no installed app handles the intent, so the failure
        // callback runs instead of startActivity throwing ActivityNotFoundException.
        val componentName = intent?.resolveActivity(context.packageManager)
        if (intent != null && componentName != null) {
            AdNetwork.isPassingAppOpenAd = true
            context.startActivity(intent)
        } else {
            onFailed?.invoke()
        }
    }

    // ギャラリー
    private fun shareChallenge(challengeService: ChallengeService, question: Question) {
        QuestionGalleryLauncher(challengeService, question).launch(context)
    }

    // 次の問題
    private fun requestNextChallenge() {
        GR.getInstance().stopSounds()
        // The record is written before the wall ad, so saving does not depend on what the ad
        // callback later does.
        challengeResolver.saveRecord()
        // The ad reports whether a question is ready, and that flag is set before the resolver
        // picks the next challenge; the resolver then calls one of start, message dialog or
        // finish.
        context.showNextWallAd { questionReady ->
            context.setNeedsPendingQuestion(questionReady)
            challengeResolver.setNextChallenge(
                { context.startChallenge() },
                { context.showMessageDialog(it) },
                { context.finish() }
            )
            (context as? ComposableChallengeActivity)?.showChallengeScreen()
        }
    }

    // もう一度チャレンジ
    private fun requestRetryChallenge() {
        GR.getInstance().stopSounds()
        context.challengeResolver.saveRecord()
        // Same order as requestNextChallenge, but with the retry wall ad and setRetryChallenge.
        context.showRetryWallAd { questionReady ->
            context.setNeedsPendingQuestion(questionReady)
            challengeResolver.setRetryChallenge(
                { context.startChallenge() },
                { context.showMessageDialog(it) },
                { context.finish() }
            )
            (context as? ComposableChallengeActivity)?.showChallengeScreen()
        }
    }

    // ストア
    private fun openStore() {
        // Nothing happens when no store app type is set.
        deepLinkUseCase.appInStoreType?.let {
            AppFlags.openAppStore(context, it.bundleId)
        }
    }

    // ホーム
    private fun openStudy() {
        context.startActivity(Intent(context, appType.studyActivityClass()))
        // The result activity finishes after launching the study screen, so back does not return
        // to it.
        context.finish()
    }

    override fun setResultListener(destination: ResultNavigation) {
        when (destination) {
            is ResultNavigation.Deeplink -> {
                // failed may be null, and a failed deep link then does nothing visible.
                openDeepLink(destination.question, destination.failed)
            }

            is ResultNavigation.Gallery -> {
                shareChallenge(destination.challenge, destination.question)
            }

            is ResultNavigation.Top -> {
                openStudy()
            }

            is ResultNavigation.Retry -> {
                requestRetryChallenge()
            }

            is ResultNavigation.Next -> {
                requestNextChallenge()
            }

            is ResultNavigation.Store -> {
                openStore()
            }

            is ResultNavigation.Inquiry -> {
                showInquiry()
            }

            is ResultNavigation.Back -> {
                handleBack()
            }
        }
    }
}
