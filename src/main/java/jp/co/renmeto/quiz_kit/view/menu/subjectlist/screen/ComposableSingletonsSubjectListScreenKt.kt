/*
 * Renders a subject-list screen with Jetpack Compose from a single UiState and sends every user
 * action back as a SubjectListEvent through one callback. The public composableLambda hands both
 * to screenContent, which links lifecycle events to events (resume sends Refresh, stop sends
 * ClearDialog), starts BGM for the state's bgmId and builds a Scaffold with a top bar. The
 * Scaffold body, drawContent, stacks background images under the list and adds an optional footer
 * that hosts an existing Android View. A dialog is drawn only while state.dialog is non-null, and
 * its result goes back as DialogActionClick.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import app.ui.helpers.toAnnotatedString
import androidx.compose.ui.platform.LocalContext
import jp.co.renmeto.quiz_kit.R
import common.OnLifecycleEvent
import dialog.AndroidImageView
import dialog.AndroidImageView as drawFooterBanner
import dialog.CustomAlertDialog
import jp.co.renmeto.quiz_kit.view.common.MenuSound

/**
 * The only public member of this file; callers pass in the state and the event sink, and this
 * lambda forwards both unchanged to the private screenContent.
 */
val composableLambda: @Composable (UiState, (SubjectListEvent) -> Unit) -> Unit =
    { it1: UiState, it2: (SubjectListEvent) -> Unit -> screenContent(it1, it2) }

@Composable
private fun drawTabLabel(d: IconCellItem){
    // The content description carries the item index, so two toolbar icons are told apart even
    // when they share an icon resource.
    Icon(
        painter = painterResource(d.iconId),
        contentDescription = "バーアイテム${d.index}",
        modifier = Modifier
            .fillMaxSize()
            .padding(5.dp),
        tint = Color.White,
    )
}

/**
 * コンテンツ
 */
@Composable
private fun drawContent(
    state: UiState,
    send: (SubjectListEvent) -> Unit,
    padding:PaddingValues
) {
    // The Scaffold padding is applied here so the list and footer start below the top app bar.
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(padding),
    ) {
        // weight(1f) gives this box all the height the footer leaves free, because the footer Box
        // below has no weight and keeps its natural height.
        Box(modifier = Modifier.weight(1f)) {
            //背景
            state.background.forEach { AndroidImageView(it, Modifier.matchParentSize()) }
            // The list is composed after the background images, so in the Box it draws on top of
            // them.
            SubjectList(state, send)
        }

        //フッター
        state.parentView?.let { v->
            Box {
                // drawFooterBanner is an import alias of AndroidImageView. matchParentSize makes
                // the banner fill whatever size the AndroidView gives the Box, without adding to
                // that size.
                drawFooterBanner(R.drawable.qk_footer_banner_background, Modifier.matchParentSize())
                // factory returns the prebuilt view v from state instead of creating a new one.
                AndroidView(
                    factory = {v},
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
                )
            }
        }
    }
}

/**
 *  画面表示
 *
 *  @param state UI状態
 *  @param send イベントコールバック
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun screenContent(
    state: UiState,
    send:(SubjectListEvent)->Unit
){

    //再開時のイベントを送信
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) {
        // Refresh is sent on every ON_RESUME, so data is requested again each time the screen
        // comes back to the foreground.
        send(SubjectListEvent.Refresh)
    }

    //BGM再生
    val context = LocalContext.current
    // Keyed on bgmId, so playBgm runs once per distinct track and is not restarted by ordinary
    // recomposition.
    LaunchedEffect(state.bgmId) {
        MenuSound.playBgm(context, state.bgmId)
    }

    //停止時のイベントを送信
    OnLifecycleEvent(Lifecycle.Event.ON_STOP) {
        // ClearDialog is sent on ON_STOP. The dialog block at the end draws only while
        // state.dialog is non-null.
        send(SubjectListEvent.ClearDialog)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = state.title.toAnnotatedString()) },
                navigationIcon = {
                    IconButton(onClick = { send(SubjectListEvent.OpenSortMenu) }) {
                        // The icon is Close when hideBackButton is true and ArrowBack otherwise.
                        // The click always sends OpenSortMenu, whichever icon is shown.
                        Icon(
                            imageVector = if(state.hideBackButton) Icons.Default.Close else Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White,
                        )
                    }
                },
                actions = {
                    state.toolBarItems.forEach { d ->
                        IconButton(onClick = { send(SubjectListEvent.FirstItemSelected(d.index)) }) {
                            // Each action button sends FirstItemSelected with its own item's
                            // index.
                            drawTabLabel(d)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(state.colorPrimary),
                ),
            )
        },
        ) { padding->
            drawContent(state, send, padding)
    }

    //アラートダイアログ
    state.dialog?.let{ d->
        CustomAlertDialog(
            dialog = d,
            onSelect = { send(SubjectListEvent.DialogActionClick(it)) },
            onDismiss = { send(SubjectListEvent.DialogActionClick(null)) },
        )
    }
}
