/*
 * Routes navigation actions from a challenge screen to its hosting activity. A Result action has
 * the resolver compute and save the result before the activity shows the result screen; a Back
 * action finishes the activity.
 */
package elvinor.challenge.navigation

import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeNavigationAction
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity

class ChallengeNavigator(
    private val activity: ComposableChallengeActivity,
    private val challengeResolver: ChallengeResolverUseCase = activity.challengeResolver
) :
    ChallengeDestination {

    private fun finishActivity() {
        activity.finish()
    }

    private fun showResult() {
        // Runs before the result screen is shown, so that screen can read the saved result.
        challengeResolver.calculateAndSaveResult()
        activity.showChallengeResult2()
    }

    override fun navigate(destination: ChallengeNavigationAction) =
        when (destination) {
            is ChallengeNavigationAction.Result -> showResult()
            is ChallengeNavigationAction.Back -> finishActivity()
        }
}
