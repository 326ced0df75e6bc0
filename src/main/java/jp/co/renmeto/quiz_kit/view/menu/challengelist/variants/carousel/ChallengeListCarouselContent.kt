/*
 * Renders the carousel variant of the challenge list screen from a ChallengeListModels state, and
 * reports user and lifecycle events back through one send callback as ChallengeListAction values.
 * screenLambda is the entry point. It passes state and send to the screen content, which wires
 * resume and stop events and background music, builds a Scaffold with a top bar and a body, and
 * overlays a dialog when the state holds one. The body layers a background image under a
 * LazyColumn whose sections are picked from which state fields are present. Click handlers are
 * built with remember keyed on their inputs, so recompositions reuse the same lambda until those
 * inputs change.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import android.widget.ImageView
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource as dimensionDp
import common.OnLifecycleEvent
import dialog.AndroidImageView
import dialog.CustomAlertDialog
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component.CarouselMenu as Carousel

/**
 * Exposes the private screen composable as a function value taking the state and the action sink,
 * so callers can render this variant without reaching the private function.
 */
internal val screenLambda: @Composable (ChallengeListModels, (ChallengeListAction) -> Unit) -> Unit =
    { state, send ->
        ChallengeListCarouselScreenContent(
            state = state,
            send = send,
        )
    }

/**
 * Held as a value so the same composable lambda instance is passed as the IconButton content on
 * each recomposition.
 */
private val backIcon: @Composable () -> Unit =
    {
        BackIcon()
    }

@Composable
private fun ChallengeListCarouselScreenContent(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    // Each resume sends RefreshSettings, so settings are reloaded whenever the screen comes back
    // to the foreground, not only on first display.
    OnLifecycleEvent(
        Lifecycle.Event.ON_RESUME,
        rememberSendResumeEventAction(send),
    )
    // Re-runs whenever the BGM changes; an unchanged value is not handled twice.
    val context = LocalContext.current
    // LocalContext.current can only be read during composition, so the context is captured on the
    // line above and then used inside the effect's coroutine.
    LaunchedEffect(state.bgmResource) {
        MenuSound.playBgm(context, state.bgmResource)
    }
    // Each stop sends ClearAlert, so a pending alert is dropped when the screen leaves the
    // foreground.
    OnLifecycleEvent(
        Lifecycle.Event.ON_STOP,
        rememberSendStopEventAction(send),
    )

    // Created here, outside the Scaffold, so the body's scroll position survives recompositions of
    // the Scaffold content.
    val scrollState = rememberScrollState()
    Scaffold(
        topBar = {
            TopAppBarContent(
                state = state,
                send = send,
            )
        },
    ) { padding ->
        ScreenBody(
            state = state,
            scrollState = scrollState,
            send = send,
            padding = padding,
        )
    }

    // Copied into a local so the null check smart-casts it; the property itself could not be
    // smart-cast.
    val dialog = state.dialog
    if (dialog != null) {
        // A chosen button sends its index, and dismissing sends null, so the handler receives both
        // outcomes through the single DialogActionSelected action.
        CustomAlertDialog(
            dialog = dialog,
            onSelect = { index: Int -> send(ChallengeListAction.DialogActionSelected(index)) },
            onDismiss = { send(ChallengeListAction.DialogActionSelected(null)) },
        )
    }
}

/**
 * Keyed on send, so OnLifecycleEvent receives the same lambda instance until send changes.
 */
@Composable
private fun rememberSendResumeEventAction(send: (ChallengeListAction) -> Unit) =
    remember(send) {
        {
            // 画面表示を通知する
            send(ChallengeListAction.RefreshSettings)
        }
    }

@Composable
private fun rememberSendStopEventAction(send: (ChallengeListAction) -> Unit) =
    remember(send) {
        {
            // 画面表示終了を通知する
            send(ChallengeListAction.ClearAlert)
        }
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppBarContent(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    // The bar takes its background from the state's colour resource, while the title and icons are
    // drawn in white on top of it.
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(state.backgroundColorResource))
    TopAppBar(
        title = {
            Text(
                text = state.title,
                color = Color.White,
            )
        },
        navigationIcon = {
            TopAppBarNavigation(send = send)
        },
        actions = {
            TopAppBarActions(
                state = state,
                send = send,
            )
        },
        colors = colors,
    )
}

@Composable
@Suppress("ktlint:standard:function-naming")
private fun TopAppBarNavigation(send: (ChallengeListAction) -> Unit) {
    IconButton(
        onClick = rememberNavigationBackAction(send),
        content = backIcon,
    )
}

@Composable
private fun rememberNavigationBackAction(send: (ChallengeListAction) -> Unit) =
    remember(send) {
        {
            send(ChallengeListAction.NavigateBack)
        }
    }

@Composable
@Suppress("ktlint:standard:function-naming")
private fun RowScope.TopAppBarActions(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    // Adds one icon button per cellList entry, in list order; an empty list leaves the bar with no
    // action icons, and each tap sends MenuItemClick with that entry's id.
    state.cellList.forEach {
        IconButton(
            onClick = {
                send(
                    ChallengeListAction.MenuItemClick(
                        it.id,
                    ),
                )
            },
        ) {
            val painter = painterResource(it.image)
            Icon(
                painter = painter,
                contentDescription = "バーアイテム${it.id}",
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(5.dp),
                tint = Color.White,
            )
        }
    }
}

@Composable
private fun ScreenBody(
    state: ChallengeListModels,
    scrollState: ScrollState,
    send: (ChallengeListAction) -> Unit,
    padding: PaddingValues,
) {
    // The Scaffold padding is applied here so neither the background nor the list is drawn under
    // the top bar.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(padding),
    ) {
        // Drawn first inside the Box so it sits behind the Column; matchParentSize sizes it to the
        // Box without affecting the Box's own measurement.
        AndroidImageView(
            state.backgroundImageResource,
            Modifier.matchParentSize(),
            ImageView.ScaleType.CENTER_CROP,
        )
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
        ) {
            // Vertical content padding and the gap between items both come from dimension
            // resources in the state.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding =
                    PaddingValues(
                        vertical = dimensionDp(state.paddingResource),
                    ),
                verticalArrangement = Arrangement.spacedBy(dimensionDp(state.marginResource)),
            ) {
                LazyColumnContent(
                    state = state,
                    send = send,
                    lazyColumn = this,
                )
            }
        }
    }
}

/**
 * A plain function rather than a composable: it only registers items on the given LazyListScope,
 * and that order is the on-screen order: gage, carousel, first ad, first premium, product cell,
 * locked challenges, last premium, last ad.
 */
@Suppress("ktlint:standard:function-naming")
private fun LazyColumnContent(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
    lazyColumn: LazyListScope,
) {
    // Only checks presence here; GageCellItem reads gageCell again inside the item, because the
    // item lambda runs later against whatever state it captured.
    if (state.gageCell != null) {
        lazyColumn.item {
            GageCellItem(
                state = state,
                send = send,
            )
        }
    }

    // A plain concatenation with challenges first, so a carousel index below challenges.size marks
    // a challenge; entries present in both lists appear twice.
    val uniqueItems = state.challenges + state.studyContent
    if (uniqueItems.isNotEmpty()) {
        lazyColumn.item {
            ChallengeItemsSection(
                state = state,
                uniqueItems = uniqueItems,
                send = send,
            )
        }
    }

    // The first ad is shown only while productCells is null. With a product cell present, the ad
    // moves to the last-ad slot below instead.
    if (state.adCells.firstOrNull() != null && state.productCells == null) {
        lazyColumn.item {
            AdViewSection(
                state = state,
            )
        }
    }

    // The first premium entry is likewise suppressed while productCells is set, whereas the last
    // premium entry further down is not gated on productCells.
    if (state.premiumChallenges.firstOrNull() != null && state.productCells == null) {
        lazyColumn.item {
            FirstChallengeSection(
                state = state,
                send = send,
            )
        }
    }

    // The product cell takes the place between the carousel and the locked rows whenever it is
    // present.
    if (state.productCells != null) {
        lazyColumn.item {
            CurrentChallengeSection(
                state = state,
                send = send,
            )
        }
    }

    // One row per locked challenge; an empty list adds nothing.
    lazyColumn.items(state.lockedChallenges) { quizCellModel ->
        val sendQuizItemSelected = rememberSendQuizItemSelected(send, quizCellModel)
        QuizCellRow(
            state,
            quizCellModel,
            sendQuizItemSelected,
        )
    }

    // Shown only when premiumChallenges is non-empty; with a single entry, lastOrNull returns the
    // same cell that firstOrNull returned above.
    if (state.premiumChallenges.lastOrNull() != null) {
        lazyColumn.item {
            LastChallengeSection(
                state = state,
                send = send,
            )
        }
    }

    // With a single embedded view, firstOrNull and lastOrNull return the same View instance, so the
    // last section is left out while that instance is already shown by the first ad section.
    if (state.adCells.lastOrNull() != null &&
        (state.productCells != null || state.adCells.lastOrNull() !== state.adCells.firstOrNull())
    ) {
        // Example: with one ad view and productCells null, only the first ad section appears; with
        // productCells set, this section appears and the first is skipped; with two distinct views
        // and productCells null, both appear.
        lazyColumn.item {
            LastAdSection(
                state = state,
            )
        }
    }
}

@Composable
private fun LazyItemScope.GageCellItem(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    val gage = state.gageCell
    if (gage != null) {
        // Tapping retry on the gage sends ChallengeClick.
        val sendRetry = rememberSendRetryAction(send)
        showAwardGageView(
            state,
            gage,
            sendRetry,
        )
    }
}

@Composable
private fun rememberSendRetryAction(send: (ChallengeListAction) -> Unit) =
    remember(send) {
        {
            send(ChallengeListAction.ChallengeClick)
        }
    }

@Composable
private fun LazyItemScope.ChallengeItemsSection(
    state: ChallengeListModels,
    uniqueItems: List<ChallengeListModels.CellModel>,
    send: (ChallengeListAction) -> Unit,
) {
    // The carousel height is derived from the gage height: a 100dp gage resource gives a 160dp
    // carousel.
    Carousel(
        Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth()
            .height(dimensionDp(state.gageHeightResource) * 1.6f),
        uniqueItems,
    ) { index, item ->
        ChallengeItemCard(
            state = state,
            send = send,
            index = index,
            item = item as ChallengeListModels.CellModel,
        )
    }
}

@Composable
private fun ChallengeItemCard(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
    index: Int,
    item: ChallengeListModels.CellModel,
) {
    // The handler is keyed on state, index, send and item, so it is rebuilt whenever any of these
    // changes.
    val sendChallengeItemSelected = rememberSendChallengeItemSelected(state, index, send, item)
    showCarouselCell(
        state,
        item,
        sendChallengeItemSelected,
    )
}

@Composable
private fun rememberSendChallengeItemSelected(
    state: ChallengeListModels,
    index: Int,
    send: (ChallengeListAction) -> Unit,
    item: ChallengeListModels.CellModel,
) = remember(state, index, send, item) {
    {
        // Example: with 3 challenges and 2 study items, indices 0 to 2 send OptionSelected and
        // indices 3 and 4 send StudyContentClick, each with the card's own id.
        if (index < state.challenges.size) {
            send(ChallengeListAction.OptionSelected(item.id))
        } else {
            send(ChallengeListAction.StudyContentClick(item.id))
        }
    }
}

@Composable
@Suppress("ktlint:standard:function-naming")
private fun LazyItemScope.AdViewSection(
    state: ChallengeListModels,
) {
    val adView = state.adCells.firstOrNull()
    if (adView != null) {
        // The factory returns the View instance held in state rather than creating one, so that
        // exact instance is attached to the list; its own padding is reset to zero and the side
        // spacing comes from the modifier instead.
        AndroidView(
            factory = {
                adView.apply {
                    setPadding(0, 0, 0, 0)
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = dimensionDp(state.paddingResource)),
        )
    }
}

@Composable
private fun LazyItemScope.FirstChallengeSection(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    val riddleAsAnnotatedString = state.premiumChallenges.firstOrNull()
    if (riddleAsAnnotatedString != null) {
        // Tapping a premium entry sends AdClick with that entry's id; the last premium section
        // reuses the same handler builder.
        val sendChallengeSelected = rememberSendChallengeSelected(riddleAsAnnotatedString, send)
        showAnnotatedTextCell(
            state,
            riddleAsAnnotatedString,
            sendChallengeSelected,
        )
    }
}

@Composable
private fun rememberSendChallengeSelected(
    riddleAsAnnotatedString: ChallengeListModels.CellModel,
    send: (ChallengeListAction) -> Unit,
) = remember(riddleAsAnnotatedString, send) {
    {
        send(
            ChallengeListAction.AdClick(
                riddleAsAnnotatedString.id,
            ),
        )
    }
}

@Composable
private fun LazyItemScope.CurrentChallengeSection(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    // productCells is a single cell model here, passed straight to the annotated text cell.
    val currentChallengeAsAnnotatedString = state.productCells
    if (currentChallengeAsAnnotatedString != null) {
        val sendCurrentChallengeDismiss = rememberSendCurrentChallengeDismiss(send)
        showAnnotatedTextCell(
            state,
            currentChallengeAsAnnotatedString,
            sendCurrentChallengeDismiss,
        )
    }
}

@Composable
private fun rememberSendCurrentChallengeDismiss(send: (ChallengeListAction) -> Unit) =
    remember(send) {
        {
            // Tapping the product cell sends PromotionClick, which carries no id.
            send(ChallengeListAction.PromotionClick)
        }
    }

@Composable
private fun LazyItemScope.LastChallengeSection(
    state: ChallengeListModels,
    send: (ChallengeListAction) -> Unit,
) {
    val riddleAsAnnotatedString = state.premiumChallenges.lastOrNull()
    if (riddleAsAnnotatedString != null) {
        val sendChallengeSelected = rememberSendChallengeSelected(riddleAsAnnotatedString, send)
        showAnnotatedTextCell(
            state,
            riddleAsAnnotatedString,
            sendChallengeSelected,
        )
    }
}

@Composable
private fun LazyItemScope.LastAdSection(
    state: ChallengeListModels,
) {
    val lastAdView = state.adCells.lastOrNull()
    if (lastAdView != null) {
        // Same handling as the first ad section, applied to the last View in adCells.
        AndroidView(
            factory = {
                lastAdView.apply {
                    setPadding(
                        0,
                        0,
                        0,
                        0,
                    )
                }
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = dimensionDp(state.paddingResource)),
        )
    }
}

@Composable
private fun rememberSendQuizItemSelected(
    send: (ChallengeListAction) -> Unit,
    cellModel: ChallengeListModels.QuizCellModel,
) = remember(cellModel, send) {
    {
        // Sends the index stored in the cell model, not the row's position in lockedChallenges.
        send(
            ChallengeListAction.QuizClick(
                cellModel.index,
            ),
        )
    }
}

/**
 * Drawn in white so it stays visible on the coloured top bar.
 */
@Composable
private fun BackIcon() {
    // 戻るボタンのアイコン
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back",
        tint = Color.White,
    )
}
