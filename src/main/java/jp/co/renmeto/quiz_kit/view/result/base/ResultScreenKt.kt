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
import dialog.CustomAlertDialog
import dialog.ImageLoader
import dialog.ResultButton
import jp.co.renmeto.quiz_kit.view.result.variants.angle.AngleResultScreen
import jp.co.renmeto.quiz_kit.view.result.variants.normal.NormalResultScreen
import jp.co.renmeto.quiz_kit.view.result.variants.writing.WritingResultScreen

/**
 * The default content renders the real screen; passing another lambda replaces the whole screen
 * while keeping the same state and event sink.
 */
@Composable
internal fun ResultScreen(
    state: UiState,
    send: (ResultEvent) -> Unit,
    content: @Composable (UiState, (ResultEvent) -> Unit) -> Unit = { s, s2 -> ResultScreenContent(s, s2) },
    ) = content(state, send)

@Composable
private fun ResultScreenContent(
        state: UiState,
        send: (ResultEvent) -> Unit,
    ) {
    // Keyed on Unit, so InitEvent is sent once when this content enters composition, not on each
    // recomposition with a new state.
    LaunchedEffect(Unit) {
        send(ResultEvent.InitEvent)
    }
    // DisposeEvent pairs with InitEvent: it is sent once, when this content leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            send(ResultEvent.DisposeEvent)
        }
    }
    // Zero content insets here and in the top bar mean system bars are not padded by this screen.
    Scaffold(
            contentWindowInsets = WindowInsets(0.dp),
            topBar = { TopBarContent(state, send) },
            content = { padding ->
                ResultContent(state, send, padding)
            },
    )

    // The dialog is drawn after the Scaffold so it sits above the screen; a dismiss is reported as
    // a DialogResultEvent with null, separate from any chosen option.
    state.dialog?.let {
        CustomAlertDialog(
                dialog = it,
                onSelect = { send(ResultEvent.DialogResultEvent(it)) },
                onDismiss = { send(ResultEvent.DialogResultEvent(null)) },
        )
    }
}

@Composable
fun ResultContent(
    state: UiState,
    send: (ResultEvent) -> Unit,
    padding: PaddingValues
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
    ) {
        // The background is drawn first in the Box so the result content and buttons lie on top of
        // it.
        state.background.ImageLoader(Modifier.fillMaxSize())
        Column(modifier = Modifier.fillMaxSize()) {
            // Every variant takes weight 1f so the result fills the space left above the button
            // row.
            when (val screen = state.screen) {
                is ResultContent.WebContent -> {
                    // The factory runs once, so the WebView held by the first WebContent is the
                    // one shown; a later WebContent with a different webView is not swapped in
                    // while this view stays in composition.
                    AndroidView(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        factory = { screen.webView }
                    )
                }

                is ResultContent.WritingContent -> {
                    WritingResultScreen(
                        states = screen.states,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }

                is ResultContent.NormalContent -> {
                    NormalResultScreen(
                        states = screen.states,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }

                is ResultContent.AngleContent -> {
                    AngleResultScreen(
                        state = screen.state,
                        modifier = Modifier.fillMaxWidth().weight(1f)
                    )
                }
            }

            // ボタンの高さを見て、底敷き用のboxの高さを計算する。
            val underboxHeight = state
                .buttons.first()
                ?.height ?: 0f

            // The Row height comes from the first button only; buttons with a different height are
            // clipped or leave space, and if the first slot is null the Row gets zero height.
            Row(
                modifier = Modifier.fillMaxWidth().height(underboxHeight.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // The index passed on click is the button's position in state.buttons, counting
                // null slots, so null entries keep the indices of later buttons stable; a null
                // slot takes no width in the Row.
                state.buttons.forEachIndexed { index, button ->
                    if (button == null) return@forEachIndexed

                    val imageAssetResId = button.config.imageAssetResId
                    val disabledText = button.disabled?.text
                    // The color resource is resolved only when a disabled state names one;
                    // otherwise null is passed.
                    val disabledTextColor = button.disabled?.textColorResId?.let { colorId ->
                        LocalContext.current.getColor(colorId).let(::Color)
                    }
                    val buttonType = button.config.buttonType
                    val displayStringRes = button.config.displayStringRes
                    val onClick = { onChoiceClick(send, index) }
                    ResultButton(
                        modifier = Modifier.height(button.height.dp).weight(1f),
                        imageAssetResId = imageAssetResId,
                        disabledText = disabledText,
                        disabledTextColor = disabledTextColor,
                        buttonType = buttonType,
                        buttonDisplayStringRes = displayStringRes,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}

private fun onChoiceClick(send: (ResultEvent) -> Unit, index: Int) {
    send(ResultEvent.ChoiceClickedEvent(index))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
        state: UiState,
        send: (ResultEvent) -> Unit,
    ) {
    TopAppBar(
            title = { TopBarTitle(state) },
            navigationIcon = { TopBarNavigation(send) },
            actions = { TopBarActions(state, send, this) },
            windowInsets = WindowInsets(0.dp),
            colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(state.themeColor),
            ),
    )
}

@Composable
private fun TopBarTitle(state: UiState) {
    Text(
            text = state.title,
            color = Color.White,
    )
}

@Composable
fun TopBarNavigation(send: (ResultEvent) -> Unit) {
    IconButton(onClick = { onNavigationBack(send) }) {
        Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = Color.White,
        )
    }
}

private fun onNavigationBack(send: (ResultEvent) -> Unit) {
    send(ResultEvent.NavigateBackEvent)
}

@Composable
private fun TopBarActions(
        state: UiState,
        send: (ResultEvent) -> Unit,
        scope: RowScope,
    ) {
    // Each action reports its position in barItemIcons, so the handler must read indices in the
    // same order as the icons.
    state.barItemIcons.forEachIndexed { index, id ->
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

private fun onActionClick(send: (ResultEvent) -> Unit, index: Int) {
    send(ResultEvent.ActionClickedEvent(index))
}
