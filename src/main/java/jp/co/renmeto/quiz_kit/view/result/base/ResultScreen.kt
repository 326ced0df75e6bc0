package jp.co.renmeto.quiz_kit.view.result.base

import androidx.compose.runtime.Composable
import ui.ChallengeScaffold
import ui.ChallengeViewModel

@Composable
fun ResultScreen(viewModel: ChallengeViewModel) {
    // The scaffold supplies the uiState, and ResultContent draws only the body.
    ChallengeScaffold(viewModel) { uiState -> ResultContent(uiState) }
}
