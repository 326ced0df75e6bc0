package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import common.OnLifecycleEvent
import common.onPageChanged
import common.toDp
import dialog.CustomAlertDialog
import components.ScreenBackground

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChallengeListScreenContent(state: ChallengeListUiState, send: (ChallengeListAction)-> Unit) {
    // Resume and Stop are sent to the state holder, which keeps refreshing and ad lifecycle work
    // out of the composable.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { send(ChallengeListAction.Resume) }

    // Runs again each time currentPage changes, and once on first composition.
    LaunchedEffect(state.currentPage) {
        onPageChanged(state.currentPage)
    }

    OnLifecycleEvent(Lifecycle.Event.ON_STOP) { send(ChallengeListAction.Stop) }

    val scrollState = rememberScrollState()

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = state.title, color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = { send(ChallengeListAction.Back) }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back", tint = Color.White)
                    }
                },
                actions = {
                    state.toolBarItems.forEach { item ->
                        IconButton(onClick = { send(ChallengeListAction.ToolbarClick(item.id)) }) {
                            Icon(
                                painter = painterResource(item.iconRes),
                                contentDescription = "バーアイテム${item.id}",
                                modifier = Modifier.fillMaxSize().padding(5.dp),
                                tint = Color.White
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(state.topBarColor))
            )
        },
        content = { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                ScreenBackground(state.background, Modifier.matchParentSize())
                // A LazyColumn placed inside a verticalScroll parent is measured with unbounded
                // height, and weight(1f) is what gives it a bounded size here.
                Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
                    LazyColumn(
                        modifier = Modifier.weight(1f).padding(horizontal = toDp(state.listPadding)),
                        contentPadding = PaddingValues(vertical = toDp(state.listPadding)),
                        verticalArrangement = Arrangement.spacedBy(toDp(state.cellSpacing))
                    ) {
                        // The first ad view is shown only while no store item cell is present;
                        // when the store cell is shown it takes this top slot instead. With a
                        // single ad view, firstOrNull and lastOrNull return the same view, so it
                        // is placed both here and at the bottom.
                        if (state.adViews.firstOrNull() != null && state.storeItemCell == null) {
                            item {
                                // The list is read again inside the item lambda, because that
                                // lambda runs later during item composition; the null check keeps
                                // it from crashing if the list has become empty.
                                val adView = state.adViews.firstOrNull()
                                if (adView != null) {
                                    AndroidView(
                                        factory = {
                                            adView.apply {
                                                // Any padding already set on the view is cleared, so
                                                // its spacing comes only from the list's
                                                // contentPadding and spacedBy values.
                                                setPadding(0, 0, 0, 0)
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                                    )
                                }
                            }
                        }

                        // Mirrors the ad view rule: the first ad text cell is hidden whenever a
                        // store item cell takes the top slot. With one ad cell, the same cell also
                        // appears at the bottom of the list.
                        if (state.adCells.firstOrNull() != null && state.storeItemCell == null) {
                            item {
                                // first() throws on an empty list; the outer firstOrNull check
                                // ensures at least one element, and the null check only covers a
                                // null element.
                                val first = state.adCells.first()
                                if (first != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = first,
                                        onClick = { send(ChallengeListAction.TextClick(first.id)) }
                                    )
                                }
                            }
                        }

                        if (state.storeItemCell != null) {
                            item {
                                val cell = state.storeItemCell
                                if (cell != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = cell,
                                        onClick = { send(ChallengeListAction.BannerClick) }
                                    )
                                }
                            }
                        }

                        if (state.awardCell != null) {
                            item {
                                val cell = state.awardCell
                                if (cell != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = cell,
                                        onClick = { send(ChallengeListAction.FooterClick) }
                                    )
                                }
                            }
                        }

                        // Quiz cells use the text-cell renderer while study and special cells use
                        // the quiz-cell renderer; each kind sends its own action with the cell id.
                        items(state.quizCells) { cell ->
                            showAnnotatedTextCell(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.QuizClick(cell.id)) }
                            )
                        }

                        items(state.studyContentCells) { cell ->
                            showAnnotatedIxvaZa(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.StudyContentClick(cell.id)) }
                            )
                        }

                        items(state.specialCells) { cell ->
                            showAnnotatedIxvaZa(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.SpecialClick(cell.id)) }
                            )
                        }

                        // Unlike the top ad slot, this one ignores storeItemCell, so the last ad
                        // view is shown whenever the list is non-empty. A one-element list makes
                        // this the same view object as the top slot.
                        if (state.adViews.lastOrNull() != null) {
                            item {
                                val adView = state.adViews.lastOrNull()
                                if (adView != null) {
                                    AndroidView(
                                        factory = {
                                            adView.apply {
                                                setPadding(0, 0, 0, 0)
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                                    )
                                }
                            }
                        }

                        if (state.adCells.lastOrNull() != null) {
                            item {
                                val last = state.adCells.lastOrNull()
                                if (last != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = last,
                                        onClick = { send(ChallengeListAction.TextClick(last.id)) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    // The dialog is composed outside the Scaffold, so it overlays the whole screen. A button tap
    // sends its index and dismissal sends null, and both go through PageSelected.
    state.dialog?.let { dialog ->
        CustomAlertDialog(
            dialog = dialog,
            onAction = { index ->
                send(ChallengeListAction.PageSelected(index))
            },
            onDismiss = {
                send(ChallengeListAction.PageSelected(null))
            }
        )
    }
}
