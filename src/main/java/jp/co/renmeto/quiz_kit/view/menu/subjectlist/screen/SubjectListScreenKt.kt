/*
 * Renders the subject list screen in Jetpack Compose. SubjectListScreen hands the view model and a
 * value from ComposableSingletons$SubjectListScreenKt to ChallengeScaffold.scaffold, and
 * scrollViewEntry forwards to ScrollView. ScrollView reads a UiState, builds an ordered list of
 * rows of cell lambdas (header parts, a grid of unit, grade, subject and review cells, then footer
 * parts), and passes the rows with packed spacing to flexibleGridView. The cell lambdas draw
 * through ChallengeListAnnotatedTextCell or SubjectListCell, or embed a ready-made Android View.
 * On click, each cell's lambda calls an emit helper that sends a SubjectListEvent to onEvent.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.content.Context
import android.view.View

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.h3_2
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.viewinterop.AndroidView_androidKt

import cell.TextCellKt

import challengelist.ChallengeScaffold
import challengelist.ChallengeViewModel

import richtext.AttributedStringKt

import unit.AdCellBase
import unit.DpHelper

import ui.subjectlist.FlexibleGridViewKt
import widget.SubjectCardKt
import ui.subjectlist.SubjectListCellKt

/**
 * Entry composable of the screen: it only decides whether to run its body and then delegates all
 * layout to ChallengeScaffold.scaffold with the given view model.
 */
fun SubjectListScreen(viewModel: ChallengeViewModel, composer: Composer, changed: Int) {
    val composer1 = composer.g(-1198857847)
    // dirty is recomputed only when bits 1–2 of changed (mask 6) are both zero; bit 3 (value 8)
    // then picks composer1.T instead of composer1.D for the check. Example: changed = 0 with a
    // true check gives dirty = 4; with a false check it gives dirty = 2.
    val dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composer1.T(viewModel) else composer1.D(viewModel)) 4 else 2) or changed
    } else {
        changed
    }
    // The first argument is false only when the low two bits of dirty are exactly 2. Tracing the
    // values above, dirty = 4 gives 0 and the body runs, while dirty = 2 gives 2 and composer1.K()
    // runs instead.
    if (composer1.o((dirty and 3) != 2, dirty and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1198857847, dirty, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListScreen (SubjectListScreen.kt:64)")
        // The last argument keeps bits 1–3 of dirty and always adds 0x30. For example, dirty = 4
        // gives (4 and 0xe) = 4, (4 and 8) = 0, and 4 or 0x30 = 52.
        ChallengeScaffold.scaffold(viewModel, `ComposableSingletons$SubjectListScreenKt`.a.p(), composer1, (dirty and 0xe) or ((dirty and 8) or 0x30))
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer1.K()
    }
    // If composer1.j() returns non-null, it receives a lambda that calls this function again with
    // the same view model and with changed passed through h3_2.a after setting bit 0.
    composer1.j()?.a { composer2: Composer, _: Int -> SubjectListScreen(viewModel, composer2, h3_2.a(changed or 1)) }
}

/**
 * Builds every row of the list from uiState and hands them to flexibleGridView. uiState takes
 * dirty bits 1–2 (4 when the check is true, 2 otherwise) and onEvent takes bits 4–5 (32 or 16).
 */
private fun ScrollView(uiState: UiState, onEvent: (SubjectListEvent) -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val composer1 = composer.g(-1268418444)
    if ((changed and 6) == 0) {
        dirty = (if (composer1.D(uiState)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.D(onEvent)) 32 else 16)
    }
    // 0x13 masks bits 0, 1 and 4, and 18 is 2 + 16. The body is skipped only when both parameters
    // got their "2" and "16" values and bit 0 is clear; a 4 or a 32 from the checks above makes
    // the masked value differ from 18.
    if (composer1.o((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1268418444, dirty, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView (SubjectListScreen.kt:141)")
        val scrollState = ScrollKt.b(0, composer1, 0, 1)
        val scrollHeight = ChallengeScaffold.resolve(uiState.scrollViewHeight, composer1, 0)
        val companion = Modifier.I
        // A zero height means the scroll view fills the available height.
        val modifier = ScrollKt.g(SizeKt.h(companion, 0.0f, 1, null).b1(
            if (DpHelper.isEqual(scrollHeight, DpHelper.of(0))) SizeKt.d(companion, 0.0f, 1, null) else SizeKt.i(companion, scrollHeight)
        ), scrollState, false, null, false, 14, null)
        val measurePolicy = ColumnKt.a(Arrangement.a.h(), Alignment.a.k(), composer1, 0)
        val compositeKeyHash = ComposablesKt.b(composer1, 0).hashCode()
        val compositionLocalMap = composer1.q()
        val modifier1 = ComposedModifierKt.e(composer1, modifier)
        val node = ComposeUiNode.N
        val factory = node.b()
        if (composer1.i() == null) ComposablesKt.d()
        composer1.G()
        if (composer1.e()) composer1.J(factory) else composer1.r()
        val composer3 = Updater.c(composer1)
        Updater.i(composer3, measurePolicy, node.d())
        Updater.i(composer3, compositionLocalMap, node.f())
        Updater.d(composer3, compositeKeyHash, node.c())
        Updater.g(composer3, node.a())
        Updater.i(composer3, modifier1, node.e())
        val columnScope = ColumnScopeInstance.a
        composer1.U(1748319760)
        // Each element is one row. The top, header, footer and closing entries are one-element
        // rows. Grid rows always hold exactly uiState.columnCount entries, with spacer lambdas in
        // the empty places.
        val cellBuilders = buildList<List<Any>> {
            val topStickyCell = uiState.topCell
            // Every branch, including the empty ones, puts its work between composer1.U with its
            // own integer key and a matching composer1.O, so the calls stay paired whichever
            // branch runs.
            if (topStickyCell == null) {
                composer1.U(-30630970)
                composer1.O()
            } else {
                composer1.U(-30630969)
                add(listOf(ComposableLambdaKt.d(-1628723548, true, { composer2: Composer, changed2: Int ->
                    challengeCellContent(uiState, topStickyCell, onEvent, composer2, changed2) }, composer1, 54)))
                composer1.O()
            }
            // The header part is built only when there is no top cell. A present topCell therefore
            // takes the place of both the first embedded view and the first challenge cell.
            if (uiState.topCell == null) {
                composer1.U(-30333865)
                val headerView = uiState.embeddedViews.firstOrNull()
                if (headerView == null) {
                    composer1.U(-30294899)
                    composer1.O()
                } else {
                    composer1.U(-30294898)
                    add(listOf(ComposableLambdaKt.d(-1843238455, true, { composer2: Composer, changed2: Int ->
                        embedHeaderView(headerView, composer2, changed2) }, composer1, 54)))
                    composer1.O()
                }
                // The first challenge cell goes right under the header view. The last challenge
                // cell is added again near the end of the list by reviewCellItem.
                val headerCell = uiState.challengeCells.firstOrNull()
                if (headerCell == null) {
                    composer1.U(-29836626)
                    composer1.O()
                } else {
                    composer1.U(-29836625)
                    add(listOf(ComposableLambdaKt.d(-1272985994, true, { composer2: Composer, changed2: Int ->
                        challengeItemCell(uiState, headerCell, onEvent, composer2, changed2) }, composer1, 54)))
                    composer1.O()
                }
                composer1.O()
            } else {
                composer1.U(-29572753)
                composer1.O()
            }
            composer1.U(1748353750)
            // The lambdas are built in the order grade, unit, subject, review. The display order
            // is fixed separately by the concatenation passed to chunkedRows.
            val cellsBuilders = uiState.gradeCells.map { cell ->
                ComposableLambdaKt.d(-1925608402, true, { composer2: Composer, changed2: Int ->
                    gradeItemCell(uiState, cell, onEvent, composer2, changed2) }, composer1, 54)
            }
            composer1.O()
            composer1.U(1748363771)
            val unitsBuilders = uiState.unitCells.map { cell ->
                ComposableLambdaKt.d(-840307469, true, { composer2: Composer, changed2: Int ->
                    unitItemCell(uiState, cell, onEvent, composer2, changed2) }, composer1, 54)
            }
            composer1.O()
            composer1.U(1748373607)
            val subjectsBuilders = uiState.subjectCells.map { cell ->
                ComposableLambdaKt.d(-1962055574, true, { composer2: Composer, changed2: Int ->
                    subjectCardItem(uiState, cell, onEvent, composer2, changed2) }, composer1, 54)
            }
            composer1.O()
            composer1.U(1748382838)
            val reviewsBuilders = uiState.reviewCells.map { cell ->
                ComposableLambdaKt.d(-1355895499, true, { composer2: Composer, changed2: Int ->
                    reviewItemCell(uiState, cell, onEvent, composer2, changed2) }, composer1, 54)
            }
            composer1.O()
            // The spacers that pad the last grid row take their width from the first subject
            // cell's height. With no subject cells the spacers have zero width.
            val firstSubjectCell = uiState.subjectCells.firstOrNull()
            // Resolved once per run of ScrollView and captured by every spacer lambda below, so
            // all padding spacers in the grid share this single width.
            val subjectFirstHeight = if (firstSubjectCell == null) {
                composer1.U(1748394001)
                composer1.O()
                DpHelper.of(0)
            } else {
                composer1.U(1748394002)
                val resolvedHeight = ChallengeScaffold.resolve(firstSubjectCell.height, composer1, 0)
                composer1.O()
                resolvedHeight
            }
            composer1.U(1748398543)
            // Units come first, then grades, subjects and reviews, all in one grid, so cells of
            // different kinds can share a row. Example with 3 columns, 2 units and 2 grades:
            // [u1,u2,g1] and [g2,null,null], where each null becomes a spacer.
            for (row in chunkedRows(unitsBuilders + cellsBuilders + subjectsBuilders + reviewsBuilders, uiState.columnCount)) {
                composer1.U(1748402301)
                // Empty slots of the last row are filled with spacers.
                val rowBuilders = row.map { builder ->
                    val filled = if (builder == null) {
                        composer1.U(2038301809)
                        ComposableLambdaKt.d(-1152008901, true, { composer2: Composer, changed2: Int ->
                            emptyCellSpacer(subjectFirstHeight, composer2, changed2) }, composer1, 54)
                    } else {
                        composer1.U(2038301623)
                        builder
                    }
                    composer1.O()
                    filled
                }
                composer1.O()
                add(rowBuilders)
            }
            composer1.O()
            val footerView = uiState.footerView
            if (footerView == null) {
                composer1.U(-27841807)
                composer1.O()
            } else {
                composer1.U(-27841806)
                add(listOf(ComposableLambdaKt.d(-1194223195, true, { composer2: Composer, changed2: Int ->
                    embedFooterView(footerView, composer2, changed2) }, composer1, 54)))
                composer1.O()
            }
            // This cell is shown through reviewCellItem, so a click on it sends ChallengeSelected
            // with its id, the same event type as the header cell.
            val lastStickyCell = uiState.challengeCells.lastOrNull()
            if (lastStickyCell == null) {
                composer1.U(-27423834)
                composer1.O()
            } else {
                composer1.U(-27423833)
                add(listOf(ComposableLambdaKt.d(-1548376612, true, { composer2: Composer, changed2: Int ->
                    reviewCellItem(uiState, lastStickyCell, onEvent, composer2, changed2) }, composer1, 54)))
                composer1.O()
            }
            // The last embedded view closes the list. When it is the same View object already
            // used as the header, it is not added again.
            val lastHeader = uiState.embeddedViews.lastOrNull()
            // Example: with no top cell and a single embedded view, that view was already added as
            // the header, so nothing is added here. When topCell is set the header was never
            // added, so even a single embedded view is placed at the end.
            if (lastHeader == null || (uiState.topCell == null && lastHeader === uiState.embeddedViews.first())) {
                composer1.U(-27144431)
                composer1.O()
            } else {
                composer1.U(-27144430)
                add(listOf(ComposableLambdaKt.d(1684961547, true, { composer2: Composer, changed2: Int ->
                    embedSeparatorView(lastHeader, composer2, changed2) }, composer1, 54)))
                composer1.O()
            }
        }
        composer1.O()
        // The first and second values of cellSpacing are resolved separately. When packed, the
        // mask keeps a negative raw-bits int, for instance from -0f, from filling the upper half
        // with ones as it widens to Long. Example: 8f and 4f give the bits of 8f in the high word
        // and those of 4f in the low word.
        val spacingHorizontal = ChallengeScaffold.resolve(uiState.cellSpacing.first, composer1, 0)
        val spacingVertical = ChallengeScaffold.resolve(uiState.cellSpacing.second, composer1, 0)
        // Both spacings are packed into one value, the first one in the upper 32 bits.
        FlexibleGridViewKt.flexibleGridView(
            cellBuilders,
            AdCellBase.of((spacingHorizontal.toRawBits().toLong() shl 32) or (spacingVertical.toRawBits().toLong() and 0xffffffffL)),
            PaddingKt.o(SizeKt.x(Modifier.I, null, false, 3, null),
                ChallengeScaffold.resolve(uiState.contentPadding.first, composer1, 0),
                ChallengeScaffold.resolve(uiState.contentPadding.second, composer1, 0)),
            composer1, 0, 0)
        composer1.u()
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer1.K()
    }
    composer1.j()?.a { composer2: Composer, _: Int -> ScrollView(uiState, onEvent, composer2, h3_2.a(changed or 1)) }
}

/**
 * Draws the first challenge cell under the header. Its click sends ChallengeSelected with the cell
 * id.
 */
private fun challengeItemCell(
    uiState: UiState,
    headerCell: UiState.ListCellItem,
    onEvent: (SubjectListEvent) -> Unit,
    composer: Composer,
    changed: Int
) {
    // This lambda computes no dirty value of its own, so the check uses the caller's changed
    // directly. changed = 2 skips the body, while 0 or 3 runs it.
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1272985994, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:178)")
        // The callback is built anew when either check on onEvent or headerCell returns true, or
        // when composer.B() returns Composer.a.a(). Otherwise the value from composer.B() is cast
        // and reused.
        val callbackModifier = composer.T(onEvent) or composer.D(headerCell)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitChallengeSelected(onEvent, headerCell) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, headerCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Same shape as challengeItemCell for one review cell. Its click sends ReviewSelected with the
 * cell id.
 */
private fun reviewItemCell(
    uiState: UiState,
    reviewCell: UiState.ListCellItem,
    onEvent: (SubjectListEvent) -> Unit,
    composer: Composer,
    changed: Int
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1355895499, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:207)")
        val callbackModifier = composer.T(onEvent) or composer.D(reviewCell)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitReviewSelected(onEvent, reviewCell) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, reviewCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Same shape as challengeItemCell for one grade cell. Its click sends GradeSelected with the cell
 * id.
 */
private fun gradeItemCell(
    uiState: UiState,
    gradeCell: UiState.ListCellItem,
    onEvent: (SubjectListEvent) -> Unit,
    composer: Composer,
    changed: Int
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1925608402, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:186)")
        val callbackModifier = composer.T(onEvent) or composer.D(gradeCell)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitGradeSelected(onEvent, gradeCell) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, gradeCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Same shape as challengeItemCell for one unit cell. Its click sends UnitSelected with the cell
 * id.
 */
private fun unitItemCell(
    uiState: UiState,
    unitCell: UiState.ListCellItem,
    onEvent: (SubjectListEvent) -> Unit,
    composer: Composer,
    changed: Int
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-840307469, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:193)")
        val callbackModifier = composer.T(onEvent) or composer.D(unitCell)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitUnitSelected(onEvent, unitCell) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, unitCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Draws one subject card through SubjectListCell rather than the text cell. Its click sends
 * SubjectSelected with the subject cell id.
 */
private fun subjectCardItem(
    uiState: UiState,
    subjectCell: UiState.SubjectCellItem,
    onEvent: (SubjectListEvent) -> Unit,
    composer: Composer,
    changed: Int
) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1962055574, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:200)")
        val callbackModifier = composer.T(onEvent) or composer.D(subjectCell)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitSubjectSelected(onEvent, subjectCell) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        SubjectListCell(uiState, subjectCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Fills one empty grid slot with a Spacer of the given width. The spacer sets no height.
 */
private fun emptyCellSpacer(width: Float, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1152008901, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:217)")
        SpacerKt.a(SizeKt.t(Modifier.I, width), composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Public entry point that forwards all four arguments to the private ScrollView unchanged.
 */
fun scrollViewEntry(uiState: UiState, onEvent: (SubjectListEvent) -> Unit, composer: Composer, changed: Int) {
    ScrollView(uiState, onEvent, composer, changed)
}

/**
 * Embeds headerView inside the Compose tree. The same View instance is passed in and returned, so
 * this function never creates a new view.
 */
private fun embedHeaderView(headerView: View, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1843238455, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:168)")
        val viewFactoryModifier = composer.D(headerView)
        val viewFactory: (Context) -> View
        val valueRef = composer.B()
        if (viewFactoryModifier || valueRef == Composer.a.a()) {
            // The factory ignores the Context, sets the view's padding to zero and returns the
            // given view itself. The padding is reset each time the factory runs.
            viewFactory = { _: Context ->
                headerView.setPadding(0, 0, 0, 0)
                headerView
            }
            composer.s(viewFactory)
        } else {
            viewFactory = valueRef as (Context) -> View
        }
        AndroidView_androidKt.a(viewFactory, SizeKt.x(SizeKt.h(Modifier.I, 0.0f, 1, null), null, false, 3, null), null, composer, 48, 4)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Draws the top cell. Its click sends TopCellSelected, which carries no id, so the callback
 * depends only on onEvent and is never rebuilt because the cell changed.
 */
private fun challengeCellContent(uiState: UiState, topStickyCell: UiState.ListCellItem, onEvent: (SubjectListEvent) -> Unit, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1628723548, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:160)")
        // Unlike the other cell lambdas, only onEvent is checked here, because the callback does
        // not read topStickyCell.
        val callbackModifier = composer.T(onEvent)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitDefaultEvent(onEvent) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, topStickyCell, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Sends the argument-free TopCellSelected event.
 */
private fun emitDefaultEvent(onEvent: (SubjectListEvent) -> Unit) {
    onEvent(SubjectListEvent.TopCellSelected)
}

/**
 * Works like embedHeaderView, but for the embedded view that closes the list. Its padding is
 * zeroed and the given instance is returned.
 */
private fun embedSeparatorView(lastHeader: View, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(1684961547, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:239)")
        val viewFactoryModifier = composer.D(lastHeader)
        val viewFactory: (Context) -> View
        val valueRef = composer.B()
        if (viewFactoryModifier || valueRef == Composer.a.a()) {
            viewFactory = { _: Context ->
                lastHeader.setPadding(0, 0, 0, 0)
                lastHeader
            }
            composer.s(viewFactory)
        } else {
            viewFactory = valueRef as (Context) -> View
        }
        AndroidView_androidKt.a(viewFactory, SizeKt.x(SizeKt.h(Modifier.I, 0.0f, 1, null), null, false, 3, null), null, composer, 48, 4)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Works like embedHeaderView, but for uiState.footerView, which is placed after the grid and
 * before the last challenge cell.
 */
private fun embedFooterView(footerView: View, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1194223195, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:222)")
        val viewFactoryModifier = composer.D(footerView)
        val viewFactory: (Context) -> View
        val valueRef = composer.B()
        if (viewFactoryModifier || valueRef == Composer.a.a()) {
            viewFactory = { _: Context ->
                footerView.setPadding(0, 0, 0, 0)
                footerView
            }
            composer.s(viewFactory)
        } else {
            viewFactory = valueRef as (Context) -> View
        }
        AndroidView_androidKt.a(viewFactory, SizeKt.x(SizeKt.h(Modifier.I, 0.0f, 1, null), null, false, 3, null), null, composer, 48, 4)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Draws the last challenge cell. Despite the function name, its click goes through
 * emitTopicSelected and sends ChallengeSelected.
 */
private fun reviewCellItem(uiState: UiState, cells: UiState.ListCellItem, onEvent: (SubjectListEvent) -> Unit, composer: Composer, changed: Int) {
    if (composer.o((changed and 3) != 2, changed and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1548376612, changed, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ScrollView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SubjectListScreen.kt:232)")
        val callbackModifier = composer.T(onEvent) or composer.D(cells)
        val callback: () -> Unit
        val valueRef = composer.B()
        if (callbackModifier || valueRef == Composer.a.a()) {
            callback = { emitTopicSelected(onEvent, cells) }
            composer.s(callback)
        } else {
            callback = valueRef as () -> Unit
        }
        ChallengeListAnnotatedTextCell(uiState, cells, callback, composer, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

/**
 * Only the id of the cell is sent, not the whole cell.
 */
private fun emitChallengeSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.ListCellItem) {
    onEvent(SubjectListEvent.ChallengeSelected(cell.id))
}

private fun emitReviewSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.ListCellItem) {
    onEvent(SubjectListEvent.ReviewSelected(cell.id))
}

private fun emitGradeSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.ListCellItem) {
    onEvent(SubjectListEvent.GradeSelected(cell.id))
}

private fun emitUnitSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.ListCellItem) {
    onEvent(SubjectListEvent.UnitSelected(cell.id))
}

private fun emitSubjectSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.SubjectCellItem) {
    onEvent(SubjectListEvent.SubjectSelected(cell.id))
}

/**
 * Sends the same event type as emitChallengeSelected, so the header and closing challenge cells
 * can be told apart only by their ids.
 */
private fun emitTopicSelected(onEvent: (SubjectListEvent) -> Unit, cell: UiState.ListCellItem) {
    onEvent(SubjectListEvent.ChallengeSelected(cell.id))
}

/**
 * Shared text cell for every ListCellItem in the list. It sizes the cell from the cell's own
 * padding, height and width, turns title and subtitle into annotated strings, and passes onClick
 * through to textCell.
 */
private fun ChallengeListAnnotatedTextCell(
    uiState: UiState,
    cell: UiState.ListCellItem,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    val composer1 = composer.g(-1718009168)
    // Each parameter gets its own pair of dirty bits: uiState uses 4 or 2, cell uses 32 or 16, and
    // onClick uses 256 or 128. A pair is filled only if that slot of changed is zero.
    if ((changed and 6) == 0) {
        dirty = (if (composer1.D(uiState)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.D(cell)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.D(onClick)) 256 else 128)
    }
    // 0x93 masks bits 0, 1, 4 and 7, and 146 is 2 + 16 + 128. The body is skipped only when all
    // three parameters got their "same" value and bit 0 is clear.
    if (composer1.o((dirty and 0x93) != 146, dirty and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1718009168, dirty, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.ChallengeListAnnotatedTextCell (SubjectListScreen.kt:269)")
        // Padding is applied first and the height after it, then dynamicWidth sets the width. A
        // cell width of zero makes the cell fill the available width.
        val modifier = SizeKt.i(PaddingKt.n(Modifier.I, ChallengeScaffold.resolve(cell.padding, composer1, 0)), ChallengeScaffold.resolve(cell.height, composer1, 0))
            .dynamicWidth(ChallengeScaffold.resolve(cell.width, composer1, 0))
        val iconRes = cell.iconRes
        val trailingIconRes = cell.trailingIconRes
        val leadingIconRes = cell.leadingIconRes
        val title = AttributedStringKt.toAnnotatedString(cell.title, composer1, 0)
        val subtitleText = cell.subtitle
        // A null subtitle stays null and is passed to textCell as null. The title is always
        // converted.
        val subtitle = if (subtitleText == null) {
            composer1.U(1914666910)
            composer1.O()
            null
        } else {
            composer1.U(-1739351869)
            val annotated = AttributedStringKt.toAnnotatedString(subtitleText, composer1, 0)
            composer1.O()
            annotated
        }
        // (dirty shr 3) and 0x70 moves onClick's bits 7–9 down to bits 4–6. For example, 256
        // becomes 32.
        TextCellKt.textCell(modifier, iconRes, leadingIconRes, trailingIconRes, title, subtitle, null, uiState.cellTheme,
            ChallengeScaffold.resolve(uiState.cellInset, composer1, 0), cell.style, 0.0f, onClick, composer1,
            0, (dirty shr 3) and 0x70, 1088)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer1.K()
    }
    composer1.j()?.a { composer2: Composer, _: Int -> ChallengeListAnnotatedTextCell(uiState, cell, onClick, composer2, h3_2.a(changed or 1)) }
}

/**
 * Draws a subject card from a SubjectCellItem. The size comes from the cell's height and width,
 * the texts are converted to annotated strings, and a lambda built from the cell's badge is passed
 * as the last content argument.
 */
private fun SubjectListCell(
    uiState: UiState,
    subjectCell: UiState.SubjectCellItem,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    val composer1 = composer.g(292594067)
    if ((changed and 6) == 0) {
        dirty = (if (composer1.D(uiState)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer1.D(subjectCell)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer1.D(onClick)) 256 else 128)
    }
    if (composer1.o((dirty and 0x93) != 146, dirty and 1)) {
        if (ComposerKt.j()) ComposerKt.n(292594067, dirty, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListCell (SubjectListScreen.kt:292)")
        // (dirty shl 21) and 0x70000000 moves onClick's bits 7–9 up to bits 28–30, and 0x180000 is
        // always added. For example, 256 becomes 0x20000000.
        SubjectListCellKt.subjectListCell(
            SizeKt.i(Modifier.I, ChallengeScaffold.resolve(subjectCell.height, composer1, 0))
                .dynamicWidth(ChallengeScaffold.resolve(subjectCell.width, composer1, 0)),
            subjectCell.imageRes, subjectCell.backgroundRes,
            AttributedStringKt.toAnnotatedString(subjectCell.title, composer1, 0),
            AttributedStringKt.toAnnotatedString(subjectCell.subtitle, composer1, 0),
            subjectCell.status, null, uiState.cellTheme, subjectCell.style, onClick,
            ComposableLambdaKt.d(-1551258106, true, { modifier: Modifier, composer2: Composer, changed2: Int ->
                subjectListCellContent(subjectCell, modifier, composer2, changed2)
            }, composer1, 54),
            composer1, ((dirty shl 21) and 0x70000000) or 0x180000, 6, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer1.K()
    }
    composer1.j()?.a { composer2: Composer, _: Int -> SubjectListCell(uiState, subjectCell, onClick, composer2, h3_2.a(changed or 1)) }
}

// A zero width means the cell fills the available width.
fun Modifier.dynamicWidth(width: Float): Modifier {
    // The width is compared through DpHelper.isEqual with DpHelper.of(0) rather than by plain
    // float equality.
    return this.b1(
        if (DpHelper.isEqual(width, DpHelper.of(0))) SizeKt.h(Modifier.I, 0.0f, 1, null) else SizeKt.t(Modifier.I, width)
    )
}

/**
 * Fills a subject card with its badge text, text color, color and icon, and applies the modifier
 * it receives from subjectListCell.
 */
private fun subjectListCellContent(
    subjectCell: UiState.SubjectCellItem,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    var dirty = changed
    // Here the modifier takes bits 1–2 of dirty (4 when composer.T returns true, otherwise 2).
    // Bits 4–5 are read in the check below but are never set in this function.
    if ((dirty and 6) == 0) {
        dirty = dirty or (if (composer.T(modifier)) 4 else 2)
    }
    if (composer.o((dirty and 0x13) != 18, dirty and 1)) {
        if (ComposerKt.j()) ComposerKt.n(-1551258106, dirty, -1, "jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen.SubjectListCell.<anonymous> (SubjectListScreen.kt:307)")
        // (dirty shl 12) and 0xe000 moves bits 1–3 up to bits 13–15. For example, 4 becomes
        // 0x4000.
        SubjectCardKt.subjectCardContent(subjectCell.badge.text, subjectCell.badge.textColor, subjectCell.badge.color, subjectCell.badge.iconRes, modifier, composer, (dirty shl 12) and 0xe000, 0)
        if (ComposerKt.j()) ComposerKt.m()
    } else {
        composer.K()
    }
}

// Splits the cells into rows of [columns] entries; missing entries of the last row are null.
private fun <T> chunkedRows(list: List<T>, columns: Int): List<List<T?>> {
    // Example with columns = 2 and five cells a–e: [[a,b],[c,d],[e,null]]. An empty list gives no
    // rows, and a columns value of zero or less makes chunked throw IllegalArgumentException.
    return list.chunked(columns).map { chunk ->
        (0 until columns).map { index -> chunk.getOrNull(index) }
    }
}
