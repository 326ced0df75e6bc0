/*
 * Renders a vertically scrolling result screen for a written-answer question. It has four
 * sections: the question as HTML, the user's answer, the scoring breakdown and the model answers.
 * ChallengeScaffold passes the current state into the content lambda, and each section reads its
 * fields directly from that state. The only traffic back to the view model is a Start intent when
 * the content first enters composition and a Finish intent when it leaves, so the view model sees
 * a bracketed lifetime for the screen.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.writing

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.component.DynamicHTMLView
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel

/**
 * 記述問題の結果画面。
 *
 * 問題文・自分の解答・採点結果・模範解答を上から順に表示する。
 * 表示時に [WritingResultIntent.Start]、画面離脱時に [WritingResultIntent.Finish] を送信する。
 */
@Composable
fun WritingResultScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel<WritingResultUiState, WritingResultIntent>,
) {
    // The second lambda parameter is ignored. State is read on every recomposition, so each
    // section shows the latest value the scaffold hands in.
    ChallengeScaffold(viewModel = viewModel) { state, _ ->
        // 解答・模範解答・採点項目の表示に使うフォント
        val fontFamily = FontFamily(state.font)
        // Keying on Unit means this runs once when the content enters composition, not on later
        // recompositions. If the content leaves and comes back, Start is sent again.
        LaunchedEffect(Unit) {
            viewModel.send(WritingResultIntent.Start)
        }
        // onDispose runs when this content leaves composition, which pairs Finish with the Start
        // above. Because the key is Unit, state changes never dispose and re-register it, so
        // Finish is not sent early.
        DisposableEffect(Unit) {
            onDispose {
                viewModel.send(WritingResultIntent.Finish)
            }
        }
        // The caller's modifier receives the scroll and the outer 5.dp padding. The scroll state
        // is remembered, so the position survives recomposition.
        Column(
            modifier =
                modifier
                    .verticalScroll(rememberScrollState())
                    .padding(5.dp)
        ) {
            // 問題文
            Column {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.qk_writing_result_question),
                        modifier = Modifier.padding(5.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The question comes in as HTML and is drawn on a white background. It does
                    // not use the state font that the answer, scoring and model-answer texts use.
                    DynamicHTMLView(
                        html = state.questionHtml,
                        modifier = Modifier.fillMaxWidth().background(Color.White),
                    )
                }
                HorizontalDivider()
            }
            // 自分の解答
            Column {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.qk_writing_result_your_answer),
                        modifier = Modifier.padding(10.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Modifier order matters here. The first padding sits outside the rounded grey
                    // background and the second sits inside it, so the bubble is inset 10.dp from
                    // its surroundings with 10.dp of room around the text.
                    Column(
                        modifier =
                            Modifier
                                .padding(10.dp)
                                .background(
                                    color = Color.DarkGray.copy(alpha = 0.2f),
                                    shape = RoundedCornerShape(20.dp)
                                )
                                .padding(10.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Only an exactly empty string shows the placeholder. A whitespace-only
                        // answer is not empty, so it is drawn as-is inside the bubble.
                        if (state.userAnswer.isEmpty()) {
                            Text(
                                text = stringResource(R.string.qk_writing_result_no_input),
                                color = Color.DarkGray,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        } else {
                            // Wrapping the answer in a SelectionContainer lets the user select and
                            // copy it. The placeholder above is not selectable.
                            SelectionContainer {
                                Text(
                                    text = state.userAnswer,
                                    modifier = Modifier,
                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                )
                            }
                        }
                    }
                }
                HorizontalDivider()
            }
            // 採点結果
            Column {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.qk_writing_result_scoring_result),
                        modifier = Modifier.padding(5.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            text = stringResource(R.string.qk_writing_result_total_score),
                            style = MaterialTheme.typography.titleLarge,
                        )
                        // totalScore is already a string and is shown unchanged. Any formatting or
                        // units must come from the state.
                        Text(
                            text = state.totalScore,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    }
                    // With no scoring items, scoringMessage appears alone in one centred box. The
                    // box uses the same bordered style as an item, so the section looks the same
                    // either way.
                    if (state.scoringItems.isEmpty()) {
                        Text(
                            text = state.scoringMessage,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(5.dp)
                                    .border(1.dp, Color.DarkGray.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                                    .padding(10.dp),
                            color = Color.DarkGray,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    } else {
                        // 採点項目ごとに枠付きで表示する
                        for (item in state.scoringItems) {
                            // Each item gets its own box: outer 5.dp padding, a 1.dp
                            // half-transparent rounded border, then 10.dp inner padding.
                            Column(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(5.dp)
                                        .border(1.dp, Color.DarkGray.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
                                        .padding(10.dp)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                ) {
                                    // The weights 0.8 and 0.1 add up to 0.9, and a Row shares
                                    // width in proportion to weight. The title column therefore
                                    // gets 8/9 of the row and the score 1/9. For example, a 360dp
                                    // row gives 320dp to the title and 40dp to the score.
                                    Column(modifier = Modifier.weight(0.8f)) {
                                        // The title is wrapped in full-width corner brackets
                                        // before display.
                                        Text(
                                            text = "【${item.title}】",
                                            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                        )
                                        Text(
                                            text = item.description,
                                            modifier = Modifier.padding(top = 5.dp),
                                            color = Color.DarkGray,
                                            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                        )
                                    }
                                    // wrapContentWidth(Alignment.End) pushes the score to the
                                    // right edge of its narrow slot. Without it, the score would
                                    // sit at the left of that slot, next to the description.
                                    Text(
                                        text = item.score,
                                        modifier = Modifier.weight(0.1f).wrapContentWidth(Alignment.End),
                                        color = Color.DarkGray,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                    )
                                }
                                // The comment sits below the title and score row, so it spans the
                                // item's full width rather than only the title column.
                                Text(
                                    text = item.comment,
                                    modifier = Modifier.padding(top = 5.dp),
                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                )
                            }
                        }
                    }
                }
                // The disclaimer sits after the scoring column and before the divider, so it
                // belongs to the scoring section. It is shown whether scoring items exist or only
                // the message does.
                Text(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    text = stringResource(R.string.qk_writing_result_ai_disclaimer),
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Start,
                    color = Color.DarkGray
                )
                HorizontalDivider()
            }
            // 模範解答
            Column {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.qk_writing_result_model_answer),
                        modifier = Modifier.padding(10.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Each model answer gets its own selectable grey bubble, in list order. An
                    // empty list leaves only the heading, and no divider follows this last
                    // section.
                    for (answer in state.modelAnswers) {
                        Column(modifier = Modifier.padding(10.dp)) {
                            Column(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .background(
                                            color = Color.DarkGray.copy(alpha = 0.2f),
                                            shape = RoundedCornerShape(20.dp)
                                        )
                                        .padding(10.dp)
                            ) {
                                SelectionContainer {
                                    Text(
                                        text = answer,
                                        style = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
