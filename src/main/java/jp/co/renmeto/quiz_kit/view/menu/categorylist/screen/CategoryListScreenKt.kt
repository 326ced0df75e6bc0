/*
 * Turns the view model's UiState into one vertically scrolling screen of cells and routes every
 * click back as a CategoryListEvent. ScrollView builds an ordered list of rows, each a list of
 * composable cells, and hands them to ItemGrid. Full-width items such as the purchase header, the
 * Android ad views and the premium cells each take a one-item row. Menu and category cells share
 * rows of state.column items. CategoryListScreen and categoryListScreen read viewModel.state.value
 * and pass viewModel::handleAction as the onEvent sink.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource as dimensionDp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.helpers.toAnnotatedString
import dialog.AndroidImageView
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.cellMargin
import menu.challengelist.cell.ChallengeListAnnotatedTextCell as TextButtonCell
import ui.subjectlist.FlexibleGridView as ItemGrid
import ui.subjectlist.SubjectListCell

/**
 * Draws one quiz category as a SubjectListCell, sized by the cell's own height and the screen-wide
 * itemPadding, with a GageBar in the slot whose modifier SubjectListCell supplies through the
 * trailing lambda.
 */
@Composable
private fun CategoryListCell(
    cell: UiState,
    actions: UiState.CategoryCell,
    onClick: () -> Unit
) {
    SubjectListCell(
        Modifier.height(dimensionDp(actions.height)).cellMargin(dimensionDp(cell.itemPadding)),
        actions.styleType,
        actions.icon,
        actions.attributedTitle.toAnnotatedString(),
        actions.attributedDescription.toAnnotatedString(),
        actions.background,
        null,
        actions.index,
        cell.isOnStoreEnabled,
        onClick
    ) { modifier ->
        GageBar(actions.gage, modifier)
    }
}

/**
 * The cleared part of the gauge against the rest, e.g. 3 of 12 fills a quarter.
 */
@Composable
private fun GageBar(gage: UiState.Gage, modifier: Modifier) {
    // A gageMax of zero or less gives a ratio of 0, so there is no division by zero. For example,
    // 5 of 0 shows only the background.
    val ratio = if (gage.gageMax > 0) gage.gageRatio.toFloat() / gage.gageMax else 0f
    Row(modifier) {
        // Compose weights must be greater than zero, so each segment is drawn only when its share
        // is positive. A ratio of 0 draws only the background, and a ratio of 1 or more, such as
        // 12 of 12 or 15 of 12, draws only the bar.
        if (ratio > 0f) {
            AndroidImageView(gage.colorBar, Modifier.weight(ratio).fillMaxHeight())
        }
        if (ratio < 1f) {
            AndroidImageView(gage.colorBackground, Modifier.weight(1f - ratio).fillMaxHeight())
        }
    }
}

@Composable
fun CategoryListScreen(viewModel: CategoryListViewModel) {
    // The current state and the event sink of the view model. All clicks on this screen go back to
    // the view model as CategoryListEvent values.
    ScrollView(viewModel.state.value, viewModel::handleAction)
}

/**
 * The whole category list screen: tool bar, list, footer banner and dialog.
 */
@Composable
fun categoryListScreen(viewModel: CategoryListViewModel) {
    // Passes the same state value and handler as CategoryListScreen, but to
    // categoryListScreenLambda instead of straight to ScrollView.
    ComposableSingletonsCategoryListScreenKt.categoryListScreenLambda(viewModel.state.value, viewModel::handleAction)
}

@Composable
private fun ChallengeListAnnotatedTextCell(
    cell: UiState,
    payload: UiState.TextCell,
    onClick: () -> Unit
) {
    // Padding comes before height, so the margin is added outside the fixed height: a margin of
    // 8dp around a 48dp height makes a slot 64dp tall.
    TextButtonCell(
        Modifier.padding(dimensionDp(payload.margin))
            .height(dimensionDp(payload.height))
            .cellMargin(dimensionDp(cell.itemPadding)),
        payload.background,
        payload.icon,
        payload.arrow,
        payload.attributedTitle.toAnnotatedString(),
        categoryIndex = payload.index,
        spacing = dimensionDp(cell.itemPadding),
        isUserContent = cell.isOnStoreEnabled,
        action = onClick
    )
}

/**
 * Lays out the whole list; onEvent is called once per click with the event built for the tapped
 * cell.
 */
@Composable
internal fun ScrollView(
    state: UiState,
    onEvent: (CategoryListEvent) -> Unit
) {
    // Remembered so the scroll position is kept when a new state recomposes the list.
    val scrollState = rememberScrollState()
    val scrollHeight = dimensionDp(state.listHeight)
    Column(
        modifier = Modifier.fillMaxWidth()
            // a height of zero means the list takes all the height it is given
            .then(if (scrollHeight == 0.dp) Modifier.fillMaxHeight() else Modifier.height(scrollHeight))
            .verticalScroll(scrollState)
    ) {
        // The order of add calls is the top-to-bottom order on screen.
        val rows = buildList<List<@Composable () -> Unit>> {
            val headerCell = state.productPresenter
            if (headerCell != null) {
                add(listOf(@Composable {
                    // The purchase header sends an event with no index, since there is at most one
                    // header.
                    ChallengeListAnnotatedTextCell(state, headerCell) { onEvent(CategoryListEvent.PurchaseEvent) }
                }))
            }
            // The first banner view and the first extra cell are only added when there is no
            // header cell. The footer view, the last extra cell and the last banner view below are
            // added whether or not there is a header, but a banner view already shown first is not
            // added again.
            if (state.productPresenter == null) {
                val firstView = state.adBanners.firstOrNull()
                if (firstView != null) {
                    add(listOf(@Composable {
                        // The factory runs when the AndroidView enters composition; it reuses the
                        // View object held in the state and zeroes that View's own padding.
                        AndroidView(
                            factory = { firstView.apply { setPadding(0, 0, 0, 0) } },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        )
                    }))
                }
                val firstExtraCell = state.premiumCategories.firstOrNull()
                if (firstExtraCell != null) {
                    add(listOf(@Composable {
                        ChallengeListAnnotatedTextCell(state, firstExtraCell) {
                            // Events carry the cell's index field, not its position in
                            // premiumCategories, and the same holds for every cell event below.
                            onEvent(CategoryListEvent.AdBannerClick(firstExtraCell.index))
                        }
                    }))
                }
            }
            // Grid order is HTML menu cells, subject cells, menuCategories when leading, filtered
            // categories, then menuCategories when trailing.
            val challengeItems = state.subjectCategories.map { item ->
                @Composable {
                    ChallengeListAnnotatedTextCell(state, item) {
                        onEvent(CategoryListEvent.MenuItemClick(item.index))
                    }
                }
            }
            val secondaryChallengeItems = state.htmlMenuCategories.map { item ->
                @Composable {
                    ChallengeListAnnotatedTextCell(state, item) {
                        onEvent(CategoryListEvent.HtmlMenuClick(item.index))
                    }
                }
            }
            val categoryItems = state.filteredCategories.map { item ->
                @Composable {
                    CategoryListCell(state, item) {
                        onEvent(CategoryListEvent.QuizCategoryClick(item.index))
                    }
                }
            }
            // the optional cells go either before or after the categories
            val leadingOptionalItems = if (state.isStatusBarEnabled) {
                // menuCategories appear before the categories when isStatusBarEnabled is true and
                // after them otherwise, never in both places.
                state.menuCategories.map { item ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(state, item) {
                            onEvent(CategoryListEvent.GalleryCategoryClick(item.index))
                        }
                    }
                }
            } else {
                emptyList()
            }
            val trailingOptionalItems = if (!state.isStatusBarEnabled) {
                state.menuCategories.map { item ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(state, item) {
                            onEvent(CategoryListEvent.GalleryCategoryClick(item.index))
                        }
                    }
                }
            } else {
                emptyList()
            }
            // Spacers are squares sized to the first filtered category's height; with no filtered
            // categories they are 0dp and collapse.
            val spacerSize = state.filteredCategories.firstOrNull()?.let { dimensionDp(it.height) } ?: 0.dp
            val gridItems =
                secondaryChallengeItems + challengeItems + leadingOptionalItems + categoryItems + trailingOptionalItems
            // Rows are padded to state.column entries. For example, 7 items in 3 columns give rows
            // of 3, 3 and 1 plus two spacers. chunked needs a column count above zero, and an
            // empty item list adds no rows.
            for (row in gridItems.chunkIntoRows(state.column)) {
                // empty slots of the last row are filled with spacers
                add(row.map { item -> item ?: @Composable { Spacer(Modifier.size(spacerSize)) } })
            }
            val footerView = state.nativeAdView
            if (footerView != null) {
                add(listOf(@Composable {
                    AndroidView(
                        factory = { footerView.apply { setPadding(0, 0, 0, 0) } },
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }))
            }
            // The last premium cell is added whether or not there is a header.
            val lastExtraCell = state.premiumCategories.lastOrNull()
            if (lastExtraCell != null) {
                add(listOf(@Composable {
                    ChallengeListAnnotatedTextCell(state, lastExtraCell) {
                        onEvent(CategoryListEvent.AdBannerClick(lastExtraCell.index))
                    }
                }))
            }
            // The check is by identity, because one View instance can't be placed twice. With
            // banners [A] and no header, A shows only at the top. With a header, A shows only at
            // the bottom. With [A, B] and no header, A shows at the top and B at the bottom.
            val lastView = state.adBanners.lastOrNull()
                ?.takeIf { state.productPresenter != null || it !== state.adBanners.firstOrNull() }
            if (lastView != null) {
                add(listOf(@Composable {
                    AndroidView(
                        factory = { lastView.apply { setPadding(0, 0, 0, 0) } },
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }))
            }
        }
        // listSpacing.first is the gap between cells in a row and .second the gap between rows;
        // listPadding is likewise horizontal then vertical.
        ItemGrid(
            rows,
            DpSize(dimensionDp(state.listSpacing.first), dimensionDp(state.listSpacing.second)),
            Modifier.wrapContentHeight().padding(
                horizontal = dimensionDp(state.listPadding.first),
                vertical = dimensionDp(state.listPadding.second)
            )
        )
    }
}

// Splits the items into rows of exactly listSize entries, padding the last row with nulls.
private fun <T> List<T>.chunkIntoRows(listSize: Int): List<List<T?>> =
    chunked(listSize).map { rowItems -> (0 until listSize).map { index -> rowItems.getOrNull(index) } }
