/*
 * Draws the classical challenge list screen from a store's state and sends each user event back to
 * that store. ChallengeListClassicalScreen narrows the view model's types and passes it to
 * ChallengeScaffold, which supplies the current ChallengeListUiState and a send function to
 * ChallengeListScreenContent. The content builds a top bar, a background image and a lazy list of
 * ad, store, award, quiz, study and special cells, and each tap becomes a ChallengeListAction.
 * Lifecycle hooks send a refresh on resume and clear the dialog on stop, and a launched effect
 * plays the state's background music. The two private helpers copy a cell model's fields onto the
 * cell composables' parameters, using the state's text margin as spacing.
 */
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
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource as toDp
import app.ui.helpers.toAnnotatedString
import challenge.ChallengeScaffold
import common.OnLifecycleEvent
import dialog.AndroidImageView as ScreenBackground
import dialog.CustomAlertDialog
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import menu.challengelist.cell.ChallengeListAnnotatedQuizCell
import menu.challengelist.cell.ChallengeListAnnotatedTextCell
import viewmodel.ChallengeViewModel

/**
 * The classical challenge list: the store's state drawn by the screen content, whose taps go back
 * to the store.
 */
@Composable
fun ChallengeListClassicalScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel<*, *>,
) {
    // Generic casts are not checked at runtime, so the caller must pass a view model whose state
    // and action types really are ChallengeListUiState and ChallengeListAction. A mismatch does
    // not fail here; it shows up later, when the state or an action is used.
    @Suppress("UNCHECKED_CAST")
    ChallengeScaffold(viewModel as ChallengeViewModel<ChallengeListUiState, ChallengeListAction>) { uiState, send ->
        ChallengeListScreenContent(uiState, send)
    }
}

/**
 * Quiz and special cells: icon, title, description and record rows on the cell's background.
 */
@Composable
private fun showAnnotatedQuizCell(
    state: ChallengeListUiState,
    model: ChallengeListUiState.QuizCell,
    onClick: () -> Unit,
) = ChallengeListAnnotatedQuizCell(
    modifier = Modifier.fillMaxWidth().height(toDp(model.fixedHeightDimenResID)),
    cellId = model.backgroundImageResID,
    painterRes = model.imageResID,
    title = model.attributedTitle.toAnnotatedString(),
    subtitle = model.attributedDescription?.toAnnotatedString(),
    choices = model.detailRows?.map { it.toAnnotatedString() },
    resultId = model.type,
    spacing = toDp(state.textMargin),
    isCorrect = model.isDescriptionCentered,
    isAnswered = model.shouldAnimation,
    iconAlpha = model.alpha,
    action = onClick,
)

/**
 * Text cells (ads, the product, the award certificate, study content): icon, title and arrow.
 */
@Composable
private fun showAnnotatedTextCell(
    state: ChallengeListUiState,
    model: ChallengeListUiState.TextCell,
    onClick: () -> Unit,
) = ChallengeListAnnotatedTextCell(
    modifier = Modifier.fillMaxWidth().height(toDp(model.fixedHeightDimenResID)),
    challengeId = model.backgroundImageResID,
    iconResId = model.imageResID,
    trailingIconResId = model.arrowImageResID,
    title = model.attributedTitle.toAnnotatedString(),
    subtitle = model.attributedDescription?.toAnnotatedString(),
    categoryIndex = model.type,
    spacing = toDp(state.textMargin),
    isUserContent = model.shouldAnimation,
    alpha = model.alpha,
    action = onClick,
)

/**
 * Stateless: everything shown comes from state, and every tap, lifecycle event or dialog choice is
 * sent through send. The view never changes state itself and waits for the store to emit a new
 * state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChallengeListScreenContent(state: ChallengeListUiState, send: (ChallengeListAction)-> Unit) {
    // Sent on every resume, including the first, so sound settings and the certificate are read
    // again after the user comes back from another screen.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { send(ChallengeListAction.RefreshSoundAndCertificate) }

    // Runs again each time the BGM changes, and once on first composition.
    val context = LocalContext.current
    // Keyed on the track value, so recompositions that keep the same track do not restart
    // playback.
    LaunchedEffect(state.backgroundMusic) {
        MenuSound.playBgm(context, state.backgroundMusic)
    }

    // Clearing on stop drops state.dialog, so a dialog left open is not drawn again when the
    // screen returns.
    OnLifecycleEvent(Lifecycle.Event.ON_STOP) { send(ChallengeListAction.ClearDialog) }

    // Remembered, so the scroll position survives recomposition. It scrolls the outer Column, not
    // the LazyColumn.
    val scrollState = rememberScrollState()

    // The inner padding that Scaffold gives for the top bar is applied to the Box below, so the
    // list starts under the bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = state.title, color = Color.White) },
                navigationIcon = {
                    IconButton(onClick = { send(ChallengeListAction.NavigateBack) }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back", tint = Color.White)
                    }
                },
                actions = {
                    state.toolBarItems.forEach { item ->
                        IconButton(onClick = { send(ChallengeListAction.MenuItemSelected(item.type)) }) {
                            // One button per toolbar item, in list order. Each sends that item's
                            // type, and an empty toolBarItems list shows no action icons.
                            Icon(
                                painter = painterResource(item.imageResID),
                                contentDescription = "バーアイテム${item.type}",
                                modifier = Modifier.fillMaxSize().padding(5.dp),
                                tint = Color.White
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(state.themeColor))
            )
        },
        content = { padding ->
            Box(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Drawn first inside the Box, so it lies beneath the list. matchParentSize fits it
                // to the Box without changing the Box's own size.
                ScreenBackground(state.background, Modifier.matchParentSize())
                Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
                    // Horizontal padding sits on the modifier, while vertical padding is content
                    // padding and scrolls with the items. The item order is: top ad view, top ad
                    // cell, store cell, award cell, quiz cells, study cells, special cells, bottom
                    // ad view, bottom ad cell.
                    LazyColumn(
                        modifier = Modifier.weight(1f).padding(horizontal = toDp(state.padding)),
                        contentPadding = PaddingValues(vertical = toDp(state.padding)),
                        verticalArrangement = Arrangement.spacedBy(toDp(state.cellSpace))
                    ) {
                        // The first ad view is shown only while no store item cell is present;
                        // when the store cell is shown it takes this top slot instead. With a
                        // single ad view, firstOrNull and lastOrNull return the same view, so it
                        // is placed here only and the bottom slot is skipped.
                        if (state.adViews.firstOrNull() != null && state.storeItemCell == null) {
                            item {
                                // The item lambda runs later than the guard above, so it reads the
                                // list again and checks for null again before use.
                                val adView = state.adViews.firstOrNull()
                                if (adView != null) {
                                    AndroidView(
                                        factory = {
                                            adView.apply {
                                                // The factory runs when the item enters composition
                                                // and returns the existing ad view with its padding
                                                // set to zero, so it spans the full width.
                                                setPadding(0, 0, 0, 0)
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                                    )
                                }
                            }
                        }

                        // Same rule as the top ad view: the first ad cell is hidden while a store
                        // item cell is present.
                        if (state.adCells.firstOrNull() != null && state.storeItemCell == null) {
                            item {
                                // first() cannot throw here, because the guard has already shown
                                // that the list's first element exists and is not null.
                                val first = state.adCells.first()
                                if (first != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = first,
                                        onClick = { send(ChallengeListAction.AdBannerClicked(first.type)) }
                                    )
                                }
                            }
                        }

                        if (state.storeItemCell != null) {
                            item {
                                // Copied into a local so the null check narrows the type for the
                                // call below.
                                val cell = state.storeItemCell
                                if (cell != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = cell,
                                        onClick = { send(ChallengeListAction.PromotionClicked) }
                                    )
                                }
                            }
                        }

                        if (state.awardCell != null) {
                            item {
                                // Copied into a local for the same narrowing. The award cell sends
                                // NavigateToChallengeDetail rather than an action carrying a type.
                                val cell = state.awardCell
                                if (cell != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = cell,
                                        onClick = { send(ChallengeListAction.NavigateToChallengeDetail) }
                                    )
                                }
                            }
                        }

                        // Quiz and special cells use the quiz-cell renderer while study content cells use
                        // the text-cell renderer; each kind sends its own action with the cell type.
                        items(state.quizCells) { cell ->
                            showAnnotatedQuizCell(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.QuizSelected(cell.type)) }
                            )
                        }

                        // Null entries are dropped, so only present study cells are drawn and an
                        // all-null list draws nothing.
                        items(state.studyContentCells.filterNotNull()) { cell ->
                            showAnnotatedTextCell(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.StudyContentSelected(cell.type)) }
                            )
                        }

                        // Special cells reuse the quiz cell renderer but send CellSelected, so the
                        // store can tell them apart from quiz taps.
                        items(state.specialCells) { cell ->
                            showAnnotatedQuizCell(
                                state = state,
                                model = cell,
                                onClick = { send(ChallengeListAction.CellSelected(cell.type)) }
                            )
                        }

                        // Unlike the top ad slot, this one ignores storeItemCell, so the last ad
                        // view is shown whenever the list is non-empty, unless it is the same view
                        // object already placed in the top slot.
                        if (state.adViews.lastOrNull() != null &&
                            (state.storeItemCell != null || state.adViews.lastOrNull() !== state.adViews.firstOrNull())
                        ) {
                            // Worked cases: with views [V] and no store cell, V sits only at the
                            // top. With [V] and a store cell, the top slot is skipped and V shows
                            // here. With [V1, V2] and no store cell, V1 is at the top and V2 is
                            // here.
                            item {
                                val adView = state.adViews.lastOrNull()
                                if (adView != null) {
                                    // Same placement as the top ad view: the existing view is
                                    // shown with zero padding at full width.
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

                        // This slot checks only that the last ad cell exists. It ignores
                        // storeItemCell and does not compare the cell with the one placed at the
                        // top.
                        if (state.adCells.lastOrNull() != null) {
                            item {
                                val last = state.adCells.lastOrNull()
                                if (last != null) {
                                    showAnnotatedTextCell(
                                        state = state,
                                        model = last,
                                        onClick = { send(ChallengeListAction.AdBannerClicked(last.type)) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    // Composed after the Scaffold, so it appears above the screen. A button choice sends its
    // index, and dismissing sends null, which lets the store tell a choice apart from a dismissal.
    state.dialog?.let { dialog ->
        CustomAlertDialog(
            dialog = dialog,
            onSelect = { index ->
                send(ChallengeListAction.DialogActionSelected(index))
            },
            onDismiss = {
                send(ChallengeListAction.DialogActionSelected(null))
            }
        )
    }
}
