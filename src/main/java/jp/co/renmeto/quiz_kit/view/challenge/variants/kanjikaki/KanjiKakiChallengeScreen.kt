/*
 * Shows a handwriting challenge: an HTML prompt, a white drawing box, a result overlay, two
 * full-width buttons and an optional dialog, all driven by UIState from a ChallengeViewModel. The
 * stroke being drawn lives only in a remembered local list. When a drag ends, that list is sent to
 * the view model as one PathData in ScreenAction.OnDraw and then emptied. Strokes already sent
 * come back through uiState.canvasPath and are drawn under the live stroke. OnAppear is sent when
 * the content enters composition and OnDisappear when it leaves.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.view.challenge.base.component.DynamicHTMLView

/**
 * KanjiKakiChallenge 画面.
 */
@Composable
fun KanjiKakiChallengeScreen(viewModel: ChallengeViewModel<UIState, ScreenAction>) {
    // The scaffold's lambda supplies uiState and send; the content sends every action through
    // viewModel directly, so send goes unused.
    ChallengeScaffold(viewModel) { uiState, send ->
        KanjiKakiChallengeContent(viewModel, uiState, send)
    }
}

/**
 * KanjiKakiChallenge 内容（view 層）.
 */
@Composable
private fun KanjiKakiChallengeContent(
    viewModel: ChallengeViewModel<UIState, ScreenAction>,
    uiState: UIState,
    @Suppress("UNUSED_PARAMETER") send: (ScreenAction) -> Unit
) {
    // Holds the points of the single stroke in progress; helpers replace the list rather than
    // mutate it, because only a write to the state makes the Canvas redraw.
    val strokes = remember { mutableStateOf(mutableListOf<Offset>()) }

    // With Unit as the key this runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.send(ScreenAction.OnAppear) }
    // Runs when the content leaves composition, pairing each OnAppear with one OnDisappear.
    DisposableEffect(Unit) { onDispose { viewModel.send(ScreenAction.OnDisappear) } }

    Box(Modifier.fillMaxSize()) {
        Column {
            // weight(1f) gives the scrolling column all height left over, so the bottom button
            // stays fixed below it.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // uiState.html is handed to DynamicHTMLView as the question shown above the
                // drawing area.
                DynamicHTMLView(uiState.html, Modifier.fillMaxWidth().background(Color.Transparent))
                Spacer(Modifier.height(24.dp))

                // 描画エリア
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .background(Color.White)
                        .border(2.dp, Color.Gray),
                    contentAlignment = Alignment.Center
                ) {
                    // The Canvas fills the 300dp box, so drag positions are in the same
                    // coordinates the paths are drawn in.
                    Canvas(
                        modifier = Modifier
                            .fillMaxSize()
                            .pointerInput(Unit) {
                                // A drag start begins a fresh stroke, each move adds the pointer
                                // position, and the drag end sends the stroke; the Unit key keeps
                                // this detector running across recompositions.
                                detectDragGestures(
                                    onDragStart = { startStroke(strokes, it) },
                                    onDragEnd = { finishStroke(viewModel, strokes) },
                                    onDrag = { change, dragAmount -> appendPoint(strokes, change, dragAmount) }
                                )
                            }
                    ) {
                        // Committed paths are drawn first and the live stroke last, so the live
                        // stroke appears on top.
                        drawStrokes(uiState, strokes)
                    }

                    // 結果
                    if (uiState.showResult) {
                        // The overlay covers the whole drawing box; isCorrect must be exactly true
                        // for green, so both false and null give red.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(
                                    if (uiState.isCorrect == true) Color.Green.copy(alpha = 0.3f)
                                    else Color.Red.copy(alpha = 0.3f)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // A null isCorrect shows ✗, the same as a wrong answer.
                            val mark = if (uiState.isCorrect == true) "○" else "✗"
                            Text(
                                mark,
                                color = if (uiState.isCorrect == true) Color.Green else Color.Red,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.displayLarge
                            )
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // This button, labelled クリア, sends ScreenAction.OnClear through sendSubmit.
                Button(
                    onClick = { sendSubmit(viewModel) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)
                ) { Text("クリア") }
            }
            // This button, labelled つぎへ, sends ScreenAction.OnTapNext through sendClear; it turns
            // orange once canvasPath has a stroke but has no enabled flag, so it sends even while
            // gray.
            Button(
                onClick = { sendClear(viewModel) },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RectangleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (uiState.canvasPath.isNotEmpty()) Color(0xFFFFA500) else Color.Gray
                )
            ) { Text("つぎへ") }
        }

        // Dismissing the dialog sends OnTapDialog(null), while its buttons send the index of the
        // chosen action.
        uiState.dialog?.let {
            AlertDialog(
                onDismissRequest = { sendReset(viewModel) },
                confirmButton = { DialogButtons(uiState, viewModel) },
                title = { DialogTitle(uiState) },
                text = { DialogMessage(uiState) }
            )
        }
    }
}

/**
 * Returns the current list itself, not a copy.
 */
private fun readStrokes(strokes: MutableState<MutableList<Offset>>): MutableList<Offset> {
    return strokes.value
}

/**
 * Assigning a new list reference is what notifies Compose of the change.
 */
private fun writeStrokes(strokes: MutableState<MutableList<Offset>>, newValue: MutableList<Offset>) {
    strokes.value = newValue
}

/**
 * Each PathData is rebuilt into a Path by moving to its first point and drawing lines through the
 * rest; a path with no points yields an empty Path.
 */
private fun DrawScope.drawStrokes(uiState: UIState, strokes: MutableState<MutableList<Offset>>) {
    uiState.canvasPath.forEach { path ->
        val p = Path()
        path.points.forEachIndexed { i, offset ->
            if (i == 0) p.moveTo(offset.x, offset.y) else p.lineTo(offset.x, offset.y)
        }
        // path.color holds the bits of a packed Color value as a Long; toULong restores the same
        // bits, so the Black stored by finishStroke draws as Black.
        drawPath(
            p,
            Color(path.color.toULong()),
            style = Stroke(width = path.strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round)
        )
    }
    // The live stroke uses black at width 5, the same style finishStroke sends, so a stroke looks
    // the same before and after it is sent.
    if (readStrokes(strokes).isNotEmpty()) {
        val p = Path()
        readStrokes(strokes).forEachIndexed { i, offset ->
            if (i == 0) p.moveTo(offset.x, offset.y) else p.lineTo(offset.x, offset.y)
        }
        drawPath(p, Color.Black, style = Stroke(width = 5f, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}

/**
 * Replaces any earlier points with a list holding only the start point.
 */
private fun startStroke(strokes: MutableState<MutableList<Offset>>, start: Offset) {
    writeStrokes(strokes, mutableListOf(start))
}

/**
 * Does nothing when no points were gathered; otherwise sends one black, width-5 PathData and
 * clears the local list so the stroke is drawn only from canvasPath.
 */
private fun finishStroke(viewModel: ChallengeViewModel<UIState, ScreenAction>, strokes: MutableState<MutableList<Offset>>) {
    if (readStrokes(strokes).isNotEmpty()) {
        val pathData = PathData(readStrokes(strokes).map { o -> o.toPathDataOffset() }, Color.Black.value.toLong(), 5f)
        viewModel.send(ScreenAction.OnDraw(pathData))
        writeStrokes(strokes, mutableListOf())
    }
}

/**
 * Appends the absolute change.position and ignores dragAmount: starting at (10,10), a move to
 * (14,12) gives [(10,10),(14,12)].
 */
private fun appendPoint(strokes: MutableState<MutableList<Offset>>, change: PointerInputChange, @Suppress("UNUSED_PARAMETER") dragAmount: Offset) {
    // A new list is set so that the canvas redraws the stroke in progress
    writeStrokes(strokes, (readStrokes(strokes) + change.position).toMutableList())
}

/**
 * Sends OnClear.
 */
private fun sendSubmit(viewModel: ChallengeViewModel<UIState, ScreenAction>) { viewModel.send(ScreenAction.OnClear) }

/**
 * Sends OnTapNext.
 */
private fun sendClear(viewModel: ChallengeViewModel<UIState, ScreenAction>) { viewModel.send(ScreenAction.OnTapNext) }

/**
 * A null index in OnTapDialog marks a dismissal with no action chosen.
 */
private fun sendReset(viewModel: ChallengeViewModel<UIState, ScreenAction>) { viewModel.send(ScreenAction.OnTapDialog(null)) }

private fun sendActionSelected(viewModel: ChallengeViewModel<UIState, ScreenAction>, index: Int) { viewModel.send(ScreenAction.OnTapDialog(index)) }

@Composable
private fun DialogButtons(uiState: UIState, viewModel: ChallengeViewModel<UIState, ScreenAction>) {
    // Adds one TextButton per dialog action, in list order; with no actions the confirm area is
    // left empty.
    uiState.dialog?.actions?.forEachIndexed { index, action ->
        TextButton(onClick = { sendActionSelected(viewModel, index) }) { DialogActionText(action) }
    }
}

@Composable
private fun DialogActionText(action: Dialog.Action) { Text(action.text) }

/**
 * A null dialog or title shows an empty Text.
 */
@Composable
private fun DialogTitle(uiState: UIState) { Text(uiState.dialog?.title ?: "") }

/**
 * A null dialog or message shows an empty Text.
 */
@Composable
private fun DialogMessage(uiState: UIState) { Text(uiState.dialog?.message ?: "") }

/**
 * Copies x and y unchanged, so the sent points stay in Canvas pixel coordinates.
 */
private fun Offset.toPathDataOffset(): PathData.Offset = PathData.Offset(this.x, this.y)
