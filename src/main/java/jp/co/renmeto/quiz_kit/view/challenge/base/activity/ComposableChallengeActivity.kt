/*
 * Switches this challenge activity between a Compose-drawn question screen, the inherited
 * view-based screen and a Compose-drawn result screen, all hosted in rootView. Each switch first
 * removes the ComposeView this class added last, so its own additions never pile up in rootView.
 * showChallengeScreen picks the Compose route only when the challenge type asks for it and the
 * shared feature flag is on. onCreate calls it after super.onCreate, so the inherited views and
 * challengeResolver are already in place. showResultScreen wires a ResultPresenter to an optional
 * web view, records a page view, then runs any post-ad handler.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeScreen
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeScreenViewModel
import jp.co.renmeto.quiz_kit.view.result.base.ChallengeDestinationHandler
import jp.co.renmeto.quiz_kit.view.result.base.ResultPresenter
import jp.co.renmeto.quiz_kit.view.result.base.ResultScreen
import elvinor.challenge.navigation.ChallengeNavigator
import challenge.result.html.ChallengeResultWebView

class ComposableChallengeActivity : QuizChallengeActivity() {

    /**
     * The ComposeView this class currently has in rootView, or null while the view-based screen is
     * shown.
     */
    var composeView: ComposeView? = null

    private val composeFeature = ResourceGatewayImpl.shared

    fun showChallengeScreen() {
        // Both checks must pass; if either is false, the inherited view-based screen is used.
        if (challengeResolver.challenge.type.isComposedScreen && composeFeature.shouldUseComposedChallengeScreenFeatureEnabled) {
            showQuizScreen()
        } else {
            showLegacyScreen()
        }
    }

    private fun showQuizScreen() {
        // Removing the previous ComposeView first keeps repeated calls from stacking Compose
        // screens in rootView.
        composeView?.let {
            rootView.removeView(it)
        }

        // The inherited children and the toolbar are hidden, so only the Compose content is
        // visible.
        setChildrenVisibility(View.GONE)
        toolbar.visibility = View.GONE

        composeView = ComposeView(this).apply {
            setContent {
                ChallengeScreen(
                    ChallengeScreenViewModel(
                        challengeResolver = this@ComposableChallengeActivity.challengeResolver,
                        title = this@ComposableChallengeActivity.title.toString(),
                        router = ChallengeNavigator(this@ComposableChallengeActivity)
                    )
                )
            }
        }
        rootView.addView(composeView)
    }

    private fun showLegacyScreen() {
        composeView?.let {
            rootView.removeView(it)
        }
        setChildrenVisibility(View.VISIBLE)
        // The question-result holder stays INVISIBLE, so it keeps its space but shows nothing on
        // the question screen.
        questionResultViewHolder?.view?.visibility = View.INVISIBLE
        toolbar.visibility = View.VISIBLE
        // Cleared so the next switch has no stale view to remove.
        composeView = null
    }

    fun showResultScreen() {
        composeView?.let {
            rootView.removeView(it)
        }

        setChildrenVisibility(View.GONE)
        toolbar.visibility = View.GONE

        composeView = ComposeView(this).apply {
            val webViewProvider = builder.buildResultWebViewProvider(this@ComposableChallengeActivity)
            // A web view is created only when the provider is a ChallengeResultWebView; otherwise
            // the presenter gets null.
            val webView = (webViewProvider as? ChallengeResultWebView)
                ?.createWebView(LinearLayout(this@ComposableChallengeActivity))
            val presenter = ResultPresenter(
                answers = challengeResolver.challenge.userAnswers,
                webView = webView,
                destinationHandler = ChallengeDestinationHandler(this@ComposableChallengeActivity),
                challengeResolver = challengeResolver
            )
            (webViewProvider as? ChallengeResultWebView)?.setListener(presenter)

            setContent {
                ResultScreen(presenter)
            }

            // The page view is tagged with the result ID from the challenge service.
            val challengeResultID = challengeResolver.challengeService.challenge.challengeResultID
            AppRegistry.tracker.trackPage(
                this@ComposableChallengeActivity,
                "challenge_results",
                challengeResultID,
            )
        }
        rootView.addView(composeView)

        // Runs after the result view is attached; if the builder returns null, nothing is handled.
        builder.buildPostAdResultHandler(this)?.handle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showChallengeScreen()
    }

}
