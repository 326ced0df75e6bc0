/*
 * Dispatches the appear action once per view model instance, when this composable enters
 * composition or its view model changes.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.def

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import viewmodel.ChallengeViewModel

@Composable
private fun dispatchOnAppear(
    viewModel: ChallengeViewModel<DefaultChallengeReducer.State, ChallengeAction>
) {
    LaunchedEffect(viewModel) {
        viewModel.dispatch(ChallengeAction.OnAppear)
    }
}
