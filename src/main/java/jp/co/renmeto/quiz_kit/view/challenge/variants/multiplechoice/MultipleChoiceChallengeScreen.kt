/*
 * Renders a multiple-choice challenge inside ChallengeScaffold, drawing everything from the
 * uiState the scaffold passes in. The screen shows the HTML question above a column of choice
 * buttons, plus a result overlay and an optional alert dialog. Choice taps, Next, dialog buttons
 * and dialog dismissal are each sent to the view model as a MultipleChoiceAction. Entering and
 * leaving composition are reported as OnAppear and OnDisappear.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import challenge.view.ChoiceButton
import challenge.view.FeedbackContent

import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.view.challenge.base.component.DynamicHTMLView

import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

// ChallengeScaffold を利用して表示
@Composable
internal fun MultipleChoiceChallengeScreen(viewModel: ChallengeViewModel<MultipleChoiceUiState, MultipleChoiceAction>) {
    // The scaffold also hands over a send callback, but the actions below go through
    // viewModel.send directly.
    ChallengeScaffold(viewModel = viewModel) { uiState, send ->
        // OnAppear / OnDisappear イベント発火
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when the content enters composition, not again on
            // recomposition.
            viewModel.send(MultipleChoiceAction.OnAppear)
        }
        DisposableEffect(Unit) {
            // The returned ScreenExitEffect is disposed when this content leaves composition, and
            // its dispose sends OnDisappear.
            ScreenExitEffect(viewModel)
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // The two weight(0.5f) children split only the height left after the fixed 24dp
            // spacer, so question and choices get equal shares.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 問題文 (HTML) の表示・50%の比率
                Box(modifier = Modifier.weight(0.5f)) {
                    DynamicHTMLView(
                        html = uiState.html,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                    )
                }
                // This gap is fixed and is not part of the weighted split.
                Spacer(modifier = Modifier.height(24.dp))
                // 選択肢ボタン・50%
                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The list index, not the text, identifies the tapped choice. With four
                    // choices, each button gets a quarter of the space left in this half after the
                    // 12dp spacers.
                    uiState.choices.forEachIndexed { index, choice ->
                        ChoiceButton(
                            modifier = Modifier.weight(1.0f),
                            text = choice,
                            onClick = { viewModel.send(MultipleChoiceAction.OnTapChoice(index)) }
                        )
                        // A spacer follows every button, including the last, so the bottom also
                        // ends with a 12dp gap.
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }
            // 正解 / 不正解のフィードバック表示
            if (uiState.resultInfo != null) {
                // This overlay is a sibling in the Box and is drawn on top of the question and
                // choices while a result exists.
                Column(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.5f)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weighted spacer takes the free height, pushing the Next button and the
                    // feedback to the bottom of this column.
                    Spacer(modifier = Modifier.weight(1f))
                    // 次へボタン
                    Button(
                        onClick = { viewModel.send(MultipleChoiceAction.OnTapNext) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Blue),
                    ) {
                        // Next stays visible whenever a result is shown, whether the answer was
                        // right or wrong.
                        Text("次へ")
                    }
                    // 正解 / 不正解の表示
                    FeedbackContent(resultInfo = uiState.resultInfo!!)
                }
            }

            // ダイアログ表示
            uiState.dialog?.let { dialog ->
                AlertDialog(
                    onDismissRequest = { viewModel.send(MultipleChoiceAction.OnTapDialog(null)) },
                    confirmButton = {
                        uiState.dialog?.actions?.forEachIndexed { index, action ->
                            TextButton(
                                onClick = {
                                    viewModel.send(
                                        MultipleChoiceAction.OnTapDialog(index)
                                    )
                                }
                            ) {
                                // Each button sends its own index, while onDismissRequest sends
                                // null, so the view model can tell a chosen action from a
                                // dismissal. Missing title or message text falls back to an empty
                                // Text.
                                Text(action.text)
                            }
                        }
                    },
                    title = { Text(uiState.dialog?.title ?: "") },
                    text = { Text(uiState.dialog?.message ?: "") }
                )
            }
        }
    }
}
