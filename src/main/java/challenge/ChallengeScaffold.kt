/*
 * Connects a ChallengeViewModel to composable content by reading its state value and giving the
 * content a lambda that forwards each action to send. The second overload ignores that lambda.
 */
package challenge

import androidx.compose.runtime.Composable
import viewmodel.ChallengeViewModel

/**
 * ViewModel の状態を読み、状態とアクションを送る口を中身に渡す。状態が変わると中身が描き直される。
 */
@Composable
fun <S, A> ChallengeScaffold(
    viewModel: ChallengeViewModel<S, A>,
    content: @Composable (state: S, send: (A) -> Unit) -> Unit
) {
    val state = viewModel.state.value
    content(state) { action -> viewModel.send(action) }
}

/** 状態だけを使う中身のための形 */
@Composable
fun <S, A> ChallengeScaffold(
    viewModel: ChallengeViewModel<S, A>,
    content: @Composable (state: S) -> Unit
) {
    ChallengeScaffold(viewModel) { state, _ -> content(state) }
}
