/*
 * Renders the quiz result screen from a UIState and reports user taps upstream as ResultAction
 * values through the send callback. ResultScreen hands the state and send to a replaceable content
 * lambda, by default ResultScreenContent, which builds a Scaffold with a top bar and a body, plus
 * an optional dialog. The body picks one of four views by the type of state.body and lays a row of
 * buttons under it. No state is kept here: each tap becomes an action carrying an index, a value
 * or null, and the screen also sends EmptyAction on entry and DoneAction on exit.
 */
package jp.co.renmeto.quiz_kit.view.result.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import dialog.AndroidImageView
import dialog.CustomAlertDialog
import jp.co.renmeto.quiz_kit.view.result.variants.angle.AngleResultScreen
import jp.co.renmeto.quiz_kit.view.result.variants.normal.NormalResultScreen
import jp.co.renmeto.quiz_kit.view.result.variants.writing.WritingResultScreen

/**
 * The content parameter lets a caller replace the whole rendering; by default it draws
 * ResultScreenContent with the same state and send.
 */
@Composable
internal fun ResultScreen(
    state: UIState,
    send: (ResultAction) -> Unit,
    content: @Composable (UIState, (ResultAction) -> Unit) -> Unit = { s, s2 -> ResultScreenContent(s, s2) },
    ) = content(state, send)

@Composable
private fun ResultScreenContent(
        state: UIState,
        send: (ResultAction) -> Unit,
    ) {
    // Keyed on Unit, so EmptyAction is sent once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        send(ResultAction.EmptyAction)
    }
    DisposableEffect(Unit) {
        // Runs when the screen leaves composition, so DoneAction is sent on exit.
        onDispose {
            send(ResultAction.DoneAction)
        }
    }
    // Zero content insets mean the padding passed to the body covers the top bar but not the
    // system bars.
    Scaffold(
            contentWindowInsets = WindowInsets(0.dp),
            topBar = { TopBarContent(state, send) },
            content = { padding ->
                ResultContent(state, send, padding)
            },
    )

    // Drawn after the Scaffold so it sits above it, and only while state.dialog is non-null;
    // selecting sends the chosen value, while dismissing sends DialogAction(null).
    state.dialog?.let {
        CustomAlertDialog(
                dialog = it,
                onSelect = { send(ResultAction.DialogAction(it)) },
                onDismiss = { send(ResultAction.DialogAction(null)) },
        )
    }
}

@Composable
fun ResultContent(
    state: UIState,
    send: (ResultAction) -> Unit,
    padding: PaddingValues
) {

    // Box stacks its children in order, so the background image fills the area behind the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        AndroidImageView(state.background, Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxSize()) {
            // Each body variant gets weight(1f), so it takes all the height left above the button
            // row.
            when (val screen = state.body) {
                is ResultBodyState.WebResultBody -> {
                    // The factory runs once for this AndroidView and attaches the WebView already
                    // held by the state instead of creating a new one.
                    AndroidView(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        factory = { screen.webView }
                    )
                }

                is ResultBodyState.WritingResultBody -> {
                    WritingResultScreen(
                        viewModel = screen.store,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }

                is ResultBodyState.NormalResultBody -> {
                    NormalResultScreen(
                        viewModel = screen.store,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }

                is ResultBodyState.AngleResultBody -> {
                    AngleResultScreen(
                        viewModel = screen.store,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }
            }

            // ボタンの高さを見て、底敷き用のboxの高さを計算する。
            val underboxHeight = state
                .buttons.first()
                ?.width ?: 0f

            // The row height is the first slot's width value read as dp, so a null first slot
            // collapses the row to zero height.
            Row(
                modifier = Modifier.fillMaxWidth().height(underboxHeight.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Null slots draw nothing but still use up an index, so indexes always match list
                // positions: for buttons [A, null, B], tapping B sends ButtonAction(2).
                state.buttons.forEachIndexed { index, button ->
                    if (button == null) return@forEachIndexed

                    val onClick = { onChoiceClick(send, index) }
                    ResultButton(
                        modifier = Modifier.height(button.width.dp).weight(1f),
                        button = button,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}

private fun onChoiceClick(send: (ResultAction) -> Unit, index: Int) {
    send(ResultAction.ButtonAction(index))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
        state: UIState,
        send: (ResultAction) -> Unit,
    ) {
    // Zero window insets keep the bar from adding status-bar padding; its color comes from the
    // resource id in state.navigationBarColor.
    TopAppBar(
            title = { TopBarTitle(state) },
            navigationIcon = { TopBarNavigation(send) },
            actions = { TopBarActions(state, send, this) },
            windowInsets = WindowInsets(0.dp),
            colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(state.navigationBarColor),
            ),
    )
}

@Composable
private fun TopBarTitle(state: UIState) {
    Text(
            text = state.title,
            color = Color.White,
    )
}

@Composable
fun TopBarNavigation(send: (ResultAction) -> Unit) {
    // A back tap only sends BackAction; whatever handles send decides what happens next.
    IconButton(onClick = { onNavigationBack(send) }) {
        Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = Color.White,
        )
    }
}

private fun onNavigationBack(send: (ResultAction) -> Unit) {
    send(ResultAction.BackAction)
}

@Composable
private fun TopBarActions(
        state: UIState,
        send: (ResultAction) -> Unit,
        scope: RowScope,
    ) {
    // Each icon resource id becomes a button, and its position in actionBarIcons is sent as
    // InquiryAction(index), so the first icon sends InquiryAction(0).
    state.actionBarIcons.forEachIndexed { index, id ->
        IconButton(onClick = { onActionClick(send, index) }) {
            Icon(
                    painter = painterResource(id),
                    contentDescription = "バーアイテム$index",
                    modifier = Modifier.fillMaxSize().padding(5.dp),
                    tint = Color.White,
            )
        }
    }
}

private fun onActionClick(send: (ResultAction) -> Unit, index: Int) {
    send(ResultAction.InquiryAction(index))
}
