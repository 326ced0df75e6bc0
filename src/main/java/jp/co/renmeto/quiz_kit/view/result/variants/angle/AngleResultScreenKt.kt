/*
 * Shows a full-screen black page with the view model's current text centered in white, and tells
 * the view model when the page appears and goes away. AngleResultScreen passes the view model to
 * ChallengeScaffold. The scaffold's content lambda gives ResultContent the state and a send
 * callback. ResultContent sends OnAppear once after it first composes and sends OnDisappear when
 * it leaves composition.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.angle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

@Composable
fun AngleResultScreen(modifier: Modifier = Modifier, viewModel: ChallengeViewModel<CategoryListRoute, AngleResultAction>) {
  ChallengeScaffold(viewModel) { state, send -> ResultContent(state, send) }
}

@Composable
private fun ResultContent(state: CategoryListRoute, send: (AngleResultAction) -> Unit) {
  // The key is Unit, so recomposing after a state change does not send OnAppear again.
  LaunchedEffect(Unit) { send(AngleResultAction.OnAppear) }
  // The key is also Unit, so the result from onDisposeEffect is disposed only when this content
  // leaves composition, not on each recomposition.
  DisposableEffect(Unit) { onDisposeEffect(this, send) }
  Box(
    modifier = Modifier.fillMaxWidth().fillMaxHeight().background(Color.Black),
    contentAlignment = Alignment.Center,
  ) {
    // The text fills the width inside 16dp horizontal padding, so TextAlign.Center can center
    // lines that wrap.
    Text(
      text = state.text,
      modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
      color = Color.White,
      style = MaterialTheme.typography.titleLarge,
      textAlign = TextAlign.Center,
    )
  }
}

// Reports the screen leaving composition to the view model.
private fun onDisposeEffect(scope: DisposableEffectScope, send: (AngleResultAction) -> Unit): DisposableEffectResult = object : DisposableEffectResult {
  // Compose calls this once when the effect is disposed.
  override fun dispose() { send(AngleResultAction.OnDisappear) }
}
