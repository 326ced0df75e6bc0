package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.viewinterop.AndroidView
import base.CategoryViewModel
import base.ViewModelScreen
import base.dimensionDp
import cells.TextButtonCell
import components.CategoryButton
import components.CategoryButtonContent
import components.ItemGrid
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.cellMargin
import richtext.annotatedStringOf

/**
 * Shared styling such as cellStyle comes from the screen state. The size, colours, texts and
 * content come from the per-cell data.
 */
@Composable
private fun CategoryListCell(
    cell: UiState,
    actions: UiState.QuizCategoryCell,
    onClick: () -> Unit
) {
    CategoryButton(
        Modifier.height(dimensionDp(actions.heightRes)).cellMargin(dimensionDp(actions.marginRes)),
        actions.backgroundRes,
        actions.foregroundRes,
        annotatedStringOf(actions.titleText),
        annotatedStringOf(actions.descriptionText),
        actions.accentColor,
        null,
        cell.cellStyle,
        actions.style,
        onClick
    ) { modifier ->
        CategoryButtonContent(
            actions.content.imageRes,
            actions.content.name,
            actions.content.caption,
            actions.content.badge,
            modifier
        )
    }
}

@Composable
fun CategoryListScreen(viewModel: CategoryViewModel) {
    // ViewModelScreen provides the current state and the event sink. All clicks on this screen go
    // back to the view model as CategoryListEvent values.
    ViewModelScreen(viewModel) { state, onEvent -> ScrollView(state, onEvent) }
}

/**
 * Padding is applied before the height, so the padding is added outside the fixed cell height.
 */
@Composable
private fun ChallengeListAnnotatedTextCell(
    cell: UiState,
    payload: UiState.TextCell,
    onClick: () -> Unit
) {
    TextButtonCell(
        Modifier.padding(dimensionDp(payload.paddingRes))
            .height(dimensionDp(payload.heightRes))
            .cellMargin(dimensionDp(payload.marginRes)),
        payload.backgroundRes,
        payload.accessoryIconRes,
        payload.iconRes,
        annotatedStringOf(payload.text),
        payload.subText?.let { annotatedStringOf(it) },
        cellStyle = cell.cellStyle,
        size = dimensionDp(cell.textCellSizeRes),
        textStyle = payload.style,
        onClick = onClick
    )
}

@Composable
private fun ScrollView(
    state: UiState,
    onEvent: (CategoryListEvent) -> Unit
) {
    // The remembered scroll state keeps the scroll position across recompositions of this screen.
    val scrollState = rememberScrollState()
    val scrollHeight = dimensionDp(state.scrollHeightRes)
    Column(
        modifier = Modifier.fillMaxWidth()
            // a height of zero means the list takes all the height it is given
            .then(if (scrollHeight == 0.dp) Modifier.fillMaxHeight() else Modifier.height(scrollHeight))
            .verticalScroll(scrollState)
    ) {
        // Each entry is one row of composables. Header, banner, footer and extra rows hold a
        // single full-width item, while grid rows hold exactly columnCount items.
        val rows = buildList<List<@Composable () -> Unit>> {
            val headerCell = state.headerCell
            if (headerCell != null) {
                add(listOf(@Composable {
                    ChallengeListAnnotatedTextCell(state, headerCell) { onEvent(CategoryListEvent.HeaderClicked) }
                }))
            }
            // The first banner view and the first extra cell are only added when there is no
            // header cell. The footer view, the last extra cell and the last banner view below are
            // added whether or not there is a header.
            if (state.headerCell == null) {
                val firstView = state.bannerViews.firstOrNull()
                if (firstView != null) {
                    add(listOf(@Composable {
                        AndroidView(
                            factory = { firstView.apply { setPadding(0, 0, 0, 0) } },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                        )
                    }))
                }
                val firstExtraCell = state.extraCells.firstOrNull()
                if (firstExtraCell != null) {
                    add(listOf(@Composable {
                        ChallengeListAnnotatedTextCell(state, firstExtraCell) {
                            onEvent(CategoryListEvent.ExtraCellClicked(firstExtraCell.itemId))
                        }
                    }))
                }
            }
            // Each lambda captures its own item, so a click always reports that cell's itemId and
            // not one from a later cell.
            val challengeItems = state.challengeCells.map { item ->
                @Composable {
                    ChallengeListAnnotatedTextCell(state, item) {
                        onEvent(CategoryListEvent.ChallengeClicked(item.itemId))
                    }
                }
            }
            val secondaryChallengeItems = state.secondaryChallengeCells.map { item ->
                @Composable {
                    ChallengeListAnnotatedTextCell(state, item) {
                        onEvent(CategoryListEvent.SecondaryChallengeClicked(item.itemId))
                    }
                }
            }
            val categoryItems = state.categoryCells.map { item ->
                @Composable {
                    CategoryListCell(state, item) {
                        onEvent(CategoryListEvent.CategoryClicked(item.categoryId))
                    }
                }
            }
            // the optional cells go either before or after the categories
            val leadingOptionalItems = if (state.optionalCellsFirst) {
                state.optionalCells.map { item ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(state, item) {
                            onEvent(CategoryListEvent.OptionalCellClicked(item.itemId))
                        }
                    }
                }
            } else {
                emptyList()
            }
            val trailingOptionalItems = if (!state.optionalCellsFirst) {
                state.optionalCells.map { item ->
                    @Composable {
                        ChallengeListAnnotatedTextCell(state, item) {
                            onEvent(CategoryListEvent.OptionalCellClicked(item.itemId))
                        }
                    }
                }
            } else {
                emptyList()
            }
            // Every spacer takes its size from the height of the first category cell, so the
            // filler slots are as tall as a category button. If there are no category cells, the
            // spacers are 0.dp and take no space.
            val spacerSize = state.categoryCells.firstOrNull()?.let { dimensionDp(it.heightRes) } ?: 0.dp
            // This fixes the grid order. Secondary challenges come first, then challenges, then
            // the categories with the optional cells on one side. All of them share one column
            // layout.
            val gridItems =
                secondaryChallengeItems + challengeItems + leadingOptionalItems + categoryItems + trailingOptionalItems
            // columnCount must be at least 1, because chunked rejects a size of zero or less. With
            // 5 grid items and 2 columns this gives three rows, and the last row is [e, spacer].
            for (row in gridItems.chunkIntoRows(state.columnCount)) {
                // empty slots of the last row are filled with spacers
                add(row.map { item -> item ?: @Composable { Spacer(Modifier.size(spacerSize)) } })
            }
            val footerView = state.footerView
            if (footerView != null) {
                add(listOf(@Composable {
                    AndroidView(
                        factory = { footerView.apply { setPadding(0, 0, 0, 0) } },
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }))
            }
            val lastExtraCell = state.extraCells.lastOrNull()
            if (lastExtraCell != null) {
                add(listOf(@Composable {
                    ChallengeListAnnotatedTextCell(state, lastExtraCell) {
                        onEvent(CategoryListEvent.ExtraCellClicked(lastExtraCell.itemId))
                    }
                }))
            }
            val lastView = state.bannerViews.lastOrNull()
            if (lastView != null) {
                add(listOf(@Composable {
                    AndroidView(
                        factory = { lastView.apply { setPadding(0, 0, 0, 0) } },
                        modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    )
                }))
            }
        }
        // The first value of itemSpacingRes sets the horizontal gap between items and the second
        // sets the vertical gap. paddingRes uses the same order for the grid padding.
        ItemGrid(
            rows,
            DpSize(dimensionDp(state.itemSpacingRes.first), dimensionDp(state.itemSpacingRes.second)),
            Modifier.wrapContentHeight().padding(
                horizontal = dimensionDp(state.paddingRes.first),
                vertical = dimensionDp(state.paddingRes.second)
            )
        )
    }
}

// Splits the items into rows of exactly listSize entries, padding the last row with nulls.
private fun <T> List<T>.chunkIntoRows(listSize: Int): List<List<T?>> =
    chunked(listSize).map { rowItems -> (0 until listSize).map { index -> rowItems.getOrNull(index) } }
