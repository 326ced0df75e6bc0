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
import app.ui.helpers.resolveText
import jp.co.renmeto.quiz_kit.R
import ui.subjectlist.drawBackground
import common.OnLifecycleEvent
import tb.playBgm
import dialog.drawFooterBanner
import dialog.recomposeDialog

val composableLambda: @Composable (UiState, (SubjectListEvent) -> Unit) -> Unit =
    { it1: UiState, it2: (SubjectListEvent) -> Unit -> screenContent(it1, it2) }

@Composable
private fun drawTabLabel(d:UiState.ToolbarItem){
    Icon(
        painter = painterResource(d.icon),
        contentDescription = "バーアイテム${d.id}",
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
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(padding),
    ) {
        // weight(1f) gives the list area all the height the footer does not use, so the footer
        // stays at the bottom and is only as tall as it needs to be.
        Box(modifier = Modifier.weight(1f)) {
            //背景
            drawBackground(
                state.backgroundImageResIds,
                state.shouldAnimation,
            )
            SubjectList(state, send)
        }

        //フッター
        state.footerView?.let { v->
            Box {
                // matchParentSize makes the banner take the size of the Box as set by the
                // AndroidView below, so it acts as a backdrop and does not set the footer's
                // height.
                drawFooterBanner(R.drawable.qk_footer_banner_background, Modifier.matchParentSize())
                // The factory returns the same view object every time; a View can only have one
                // parent, so it must not already be attached elsewhere when this runs.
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
        send(SubjectListEvent.Resume)
    }

    //BGM再生
    LaunchedEffect(state.bgmId) {
        playBgm(state.bgmId)
    }

    //停止時のイベントを送信
    OnLifecycleEvent(Lifecycle.Event.ON_STOP) {
        send(SubjectListEvent.Stop)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = resolveText(state.title)) },
                navigationIcon = {
                    IconButton(onClick = { send(SubjectListEvent.Back) }) {
                        Icon(
                            imageVector = if(state.isRoot) Icons.Default.Close else Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White,
                        )
                    }
                },
                actions = {
                    state.toolBarItems.forEach { d ->
                        IconButton(onClick = { send(SubjectListEvent.ToolbarItemSelected(d.id)) }) {
                            drawTabLabel(d)
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colorResource(state.toolbarColorResId),
                ),
            )
        },
        ) { padding->
            drawContent(state, send, padding)
    }

    //アラートダイアログ
    state.dialog?.let{ d->
        recomposeDialog(
            dialog = d,
            onSelect = { send(SubjectListEvent.DialogChoice(it)) },
            onDismiss = { send(SubjectListEvent.DialogChoice(null)) },
        )
    }
}
