/*
 * Shows a writing challenge: an HTML prompt, a free-text answer box with a live word count checked
 * against uiState.wordRange, and a submit button, all drawn inside ChallengeScaffold. The typed
 * answer lives only in local Compose state, and the view model receives it when the button is
 * tapped. Lifecycle, submit and dialog events reach the view model through viewModel.dispatch.
 * While uiState.progressing is true a dimmed overlay with a spinner and waitingText covers the
 * screen, and a non-null uiState.dialog opens an AlertDialog built from its actions.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.writing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.view.challenge.base.component.DynamicHTMLView
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

/** 空白区切りの単語数 */
internal val String.countWords: Int
    get() {
        // 空白で分割
        val words = split(Regex("\\s+"))

        // Splitting on runs of whitespace can leave empty strings at the ends, so only non-empty
        // pieces are counted. For example, "  a b " splits into ["", "a", "b", ""] and counts 2,
        // and "" splits into [""] and counts 0.
        var count = 0

        for (word in words) {
            if (word.isNotEmpty()) {
                count += 1
            }
        }

        return count
    }


@Composable
fun WritingChallengeScreen(viewModel: ChallengeViewModel<WritingChallengeViewModel.UIState, WritingChallengeViewModel.Action>) {

    ChallengeScaffold(viewModel) { uiState, send ->

        var answer by remember { mutableStateOf("") }

        // The keyboard controller can be null, which is why each hide call below uses ?.
        val keyboard = LocalSoftwareKeyboardController.current

        // Both values are recomputed on every recomposition, so the count and the button colour
        // follow each keystroke.
        val count = answer.countWords
        val allowed = count in uiState.wordRange

        // With a Unit key this runs once when the screen enters composition, not on later
        // recompositions.
        LaunchedEffect(Unit) { // マウント時
            viewModel.dispatch(WritingChallengeViewModel.Action.OnAppear)
        }
        // onDispose runs when the screen leaves composition, which pairs OnDisappear with the
        // OnAppear above.
        DisposableEffect(Unit) { // アンマウント時
            onDispose {
                viewModel.dispatch(WritingChallengeViewModel.Action.OnDisappear)
            }
        }

        // The branches are checked in order, so an empty answer is always gray, even when 0 lies
        // inside wordRange. With a range of 50..100, a count of 30 is red and 75 is green.
        val countTextColor = when {
            count == 0 -> Color.Gray.copy(alpha = 0.7f)
            count < uiState.wordRange.start || count > uiState.wordRange.endInclusive -> Color.Red.copy(alpha = 0.7f)
            else -> Color(0xFF019900)
        }

        Box(
            Modifier.fillMaxSize()
        ) {

            Column(Modifier) {

                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(10.dp)
                ) {

                    DynamicHTMLView(uiState.html, Modifier.fillMaxWidth().background(Color.Transparent))

                    Spacer(Modifier.height(30.dp))

                    Column(Modifier.padding(10.dp)) {

                        Row(
                            Modifier.fillMaxWidth().padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The label uses the same colour rule as above, so the user sees
                            // whether the count is inside the range.
                            Text("$count words", color = countTextColor)
                        }

                        Column(
                            Modifier.background(Color.White).border(1.dp, Color.Gray).padding(10.dp),
                        ) {
                            // The field writes straight into the local answer state. Pressing Done
                            // only hides the keyboard and never submits.
                            BasicTextField(
                                value = answer,
                                onValueChange = { answer = it },

                                modifier = Modifier.fillMaxWidth().height(200.dp),

                                keyboardOptions = KeyboardOptions.Default.copy(
                                    keyboardType = KeyboardType.Text,
                                    imeAction = ImeAction.Done
                                ),

                                keyboardActions = KeyboardActions(onDone = {
                                    keyboard?.hide()
                                })
                            )
                        }
                    }
                }

                // The current text is sent on every tap. The allowed flag only changes the
                // container colour and does not disable the button.
                Button(
                    onClick = {
                        viewModel.dispatch(WritingChallengeViewModel.Action.OnTapButton(answer))
                        keyboard?.hide()
                    },

                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RectangleShape,

                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (allowed) Color(0xFFFFA500) else Color.Gray
                    )
                ) {
                    Text("採点する")
                }
            }

            // The overlay is declared after the main Column inside the same Box, so it is drawn on
            // top and dims the whole screen while grading runs.
            if (uiState.progressing) {
                Box(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f)),
                    contentAlignment = Alignment.Center
                ) {

                    CircularProgressIndicator()

                    Column(
                        Modifier, horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        Text(
                            "採点中...",
                            color = Color.DarkGray,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // waitingText comes from the view model and sits under the fixed grading
                        // heading.
                        Text(uiState.waitingText, color = Color.DarkGray, style = MaterialTheme.typography.labelLarge)
                    }
                }
            }

            if (uiState.dialog != null) {

                // Dismissing the dialog sends OnTapDialog(null), while each button sends its index
                // in dialog.actions. This lets the view model tell a dismissal apart from a chosen
                // action.
                AlertDialog(onDismissRequest = { viewModel.dispatch(WritingChallengeViewModel.Action.OnTapDialog(null)) }, confirmButton = {

                    uiState.dialog?.actions?.forEachIndexed { index, action ->

                        TextButton(
                            onClick = { viewModel.dispatch(WritingChallengeViewModel.Action.OnTapDialog(index)) }
                        ) {
                            // There is one TextButton per action, in list order, and each is
                            // labelled with action.text. A missing title or message falls back to
                            // an empty string.
                            Text(action.text)
                        }
                    }
                }, title = { Text(uiState.dialog?.title ?: "") }, text = { Text(uiState.dialog?.message ?: "") }
                )
            }
        }
    }
}
