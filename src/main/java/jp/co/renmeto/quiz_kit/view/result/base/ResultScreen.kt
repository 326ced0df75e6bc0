package jp.co.renmeto.quiz_kit.view.result.base

import androidx.compose.runtime.Composable
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

@Composable
fun ResultScreen(viewModel: ChallengeViewModel<UIState, ResultAction>) {
    // The scaffold supplies the uiState and the action sink; ResultScreen draws the whole screen.
    ChallengeScaffold(viewModel) { uiState, send -> ResultScreen(uiState, send) }
}
