/*
 * Builds the subject list screen from a UiState and routes every click, through send, as a
 * SubjectListEvent. subjectListScreen hands the presenter to ChallengeScaffold, which supplies the
 * state and send. SubjectList lays out one scrolling column in a fixed order and draws it through
 * private helpers: EmbeddedView hosts the ad Views, ListCell draws the full-width text cells, and
 * SubjectCell draws a subject with its progress bar. The top slot shows either the product or the
 * first banner and ad cell, never both. The subjects are packed into rows of columnCount.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.helpers.toAnnotatedString
import challenge.ChallengeScaffold
import dialog.AndroidImageView
import menu.challengelist.cell.ChallengeListAnnotatedTextCell
import ui.subjectlist.FlexibleGridView
import ui.subjectlist.SubjectListCell

/**
 * The whole subject list screen, drawn from the presenter's state.
 */
@Composable
internal fun subjectListScreen(presenter: SubjectListPresenter) {
    ChallengeScaffold(presenter) { state, send -> composableLambda(state, send) }
}

/**
 * The scrolling list: the product (or the top banner), the HTML menus, the special menus, the
 * subjects in columnCount columns, the gallery, the native ad and the bottom banner.
 */
@Composable
internal fun SubjectList(state: UiState, send: (SubjectListEvent) -> Unit) {
    // edgePadding and padding are pairs of dimen ids, horizontal first. padding.second also spaces
    // the column's children and the grid's rows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = dimensionResource(state.edgePadding.first),
                vertical = dimensionResource(state.edgePadding.second)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(state.padding.second)),
    ) {
        val product = state.storeItemCell
        // Index 0 of adViews and adCells is the top slot and index 1 the bottom. When a product
        // exists, the top slot is skipped.
        if (product != null) {
            ListCell(state, product) { send(SubjectListEvent.PromotionClick) }
        } else {
            state.adViews.getOrNull(0)?.let { EmbeddedView(it) }
            // The click sends the cell's own index field, not its position in adCells.
            state.adCells.getOrNull(0)?.let { cell -> ListCell(state, cell) { send(SubjectListEvent.AdBannerClick(cell.index)) } }
        }
        state.studyContentCells.forEach { cell -> ListCell(state, cell) { send(SubjectListEvent.HtmlMenuClick(cell.index)) } }
        state.specialCells.forEach { cell -> ListCell(state, cell) { send(SubjectListEvent.MenuItemClick(cell.index)) } }
        // coerceAtLeast(1) keeps chunked from receiving 0, which it rejects with an exception.
        val columns = state.columnCount.coerceAtLeast(1)
        // Every row gets exactly columns slots, and a short last row is padded with nulls. For
        // example, 5 subjects in 2 columns give the rows [a,b], [c,d], [e,null].
        FlexibleGridView(
            rows = state.subjectCells.chunked(columns).map { row ->
                (0 until columns).map { i ->
                    row.getOrNull(i)?.let { cell -> @Composable { SubjectCell(state, cell) { send(SubjectListEvent.SubjectClick(cell.index)) } } }
                }
            },
            spacing = DpSize(dimensionResource(state.padding.first), dimensionResource(state.padding.second)),
            modifier = Modifier.fillMaxWidth(),
        )
        // Every gallery cell sends the same GalleryClick, which carries no index.
        state.galleryCells.forEach { cell -> ListCell(state, cell) { send(SubjectListEvent.GalleryClick) } }
        state.nativeAdView?.let { EmbeddedView(it) }
        // The bottom slot comes last: the second banner, then the second ad cell.
        state.adViews.getOrNull(1)?.let { EmbeddedView(it) }
        state.adCells.getOrNull(1)?.let { cell -> ListCell(state, cell) { send(SubjectListEvent.AdBannerClick(cell.index)) } }
    }
}

@Composable
private fun EmbeddedView(view: View) {
    // The factory takes the View held in state as it is and zeroes its padding before hosting it.
    AndroidView(
        factory = { view.apply { setPadding(0, 0, 0, 0) } },
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    )
}

@Composable
private fun ListCell(state: UiState, cell: ListCellItem, onClick: () -> Unit) {
    // The cell's background drawable goes in as challengeId and its index as categoryIndex. The
    // cellPadding inset is taken from inside the fixed layoutHeight.
    ChallengeListAnnotatedTextCell(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(cell.layoutHeight))
            .padding(dimensionResource(cell.cellPadding)),
        challengeId = cell.backgroundResId,
        iconResId = cell.imageResId,
        trailingIconResId = cell.arrowResId,
        title = cell.attributedTitle.toAnnotatedString(),
        categoryIndex = cell.index,
        spacing = dimensionResource(state.itemTextMargin),
        isUserContent = false,
        action = onClick,
    )
}

@Composable
private fun SubjectCell(state: UiState, cell: SubjectCellItem, onClick: () -> Unit) {
    // The arguments are positional. The trailing lambda draws the progress bar inside the modifier
    // that SubjectListCell passes to it.
    SubjectListCell(
        Modifier.height(dimensionResource(cell.layoutHeight)).cellMargin(dimensionResource(state.itemTextMargin)),
        cell.style,
        cell.backgroundCenter,
        cell.attributedTitle.toAnnotatedString(),
        cell.attributedDescription.toAnnotatedString(),
        cell.background,
        null,
        cell.index,
        state.shouldAnimate,
        onClick,
    ) { modifier ->
        val progress = cell.progressItem
        // When questions is 0, the ratio is 0 and no NaN is produced. For example, 3 cleared of 12
        // gives 0.25.
        val ratio = if (progress.questions > 0) progress.cleared.toFloat() / progress.questions else 0f
        Row(modifier) {
            // The weights split the row, so 0.25 gives 0.25 red and 0.75 grey. Each part is
            // emitted only when its weight is above 0, because Compose rejects a weight of 0. If
            // cleared exceeds questions, the grey part is skipped and the red part fills the row.
            if (ratio > 0f) AndroidImageView(progress.barRedID, Modifier.weight(ratio).fillMaxHeight())
            if (ratio < 1f) AndroidImageView(progress.barGrayID, Modifier.weight(1f - ratio).fillMaxHeight())
        }
    }
}
