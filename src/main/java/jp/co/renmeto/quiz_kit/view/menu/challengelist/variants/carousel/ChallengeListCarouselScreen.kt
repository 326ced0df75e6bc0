package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.AnnotatedQuizCell
import cell.AnnotatedTextCell
import challenge.ChallengeScaffold
import challenge.ChallengeViewModel
import challenge.dimenValue
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component.AwardGageView
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component.CarouselCell
import richtext.toAnnotatedString

/**
 * Each cell model is rendered in list order. Every cell gets its own click lambda that forwards
 * that cell to onCellClick.
 */
@Composable
fun ChallengeListCarouselScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel,
) = ChallengeScaffold(
    viewModel = viewModel,
    viewScreen = { model, onCellClick ->
        model.cells.forEach { cell ->
            val onClick = { onCellClick(cell) }
            // The more specific IxvaZaModel and GageCellModel branches come before the general
            // CellModel branch. If they were moved below it, those cells would match CellModel
            // first and render as plain text or carousel cells.
            when (cell) {
                is ChallengeListModels.IxvaZaModel -> ChallengeListAnnotatedIxvaZa(model, cell, onClick)
                is ChallengeListModels.GageCellModel -> ChallengeListAwardGageView(model, cell, onClick)
                is ChallengeListModels.CellModel ->
                    if (model.isCarousel) {
                        ChallengeListCarouselCell(model, cell, onClick)
                    } else {
                        ChallengeListAnnotatedTextCell(model, cell, onClick)
                    }
            }
        }
    }
)

@Composable
private fun ChallengeListAnnotatedIxvaZa(
    model: ChallengeListModels,
    cell: ChallengeListModels.IxvaZaModel,
    onClick: () -> Unit
) = AnnotatedQuizCell(
    modifier = Modifier
        .size(model.cellSize.dimenValue())
        .padding(horizontal = model.horizontalPadding.dimenValue()),
    number = cell.number,
    iconRes = cell.iconRes,
    title = cell.title.toAnnotatedString(),
    subtitle = cell.subtitle?.toAnnotatedString(),
    details = cell.details?.map { it.toAnnotatedString() },
    maxLines = model.maxLines,
    spacing = model.spacing.dimenValue(),
    isRevealable = cell.isRevealable,
    isHighlighted = cell.isHighlighted,
    onClick = onClick,
)

/**
 * Unlike the quiz cell, this cell adds fillMaxWidth and passes neither details nor isRevealable.
 */
@Composable
private fun ChallengeListAnnotatedTextCell(
    model: ChallengeListModels,
    cell: ChallengeListModels.CellModel,
    onClick: () -> Unit
) = AnnotatedTextCell(
    modifier = Modifier
        .size(model.cellSize.dimenValue())
        .fillMaxWidth()
        .padding(horizontal = model.horizontalPadding.dimenValue()),
    number = cell.number,
    iconRes = cell.iconRes,
    title = cell.title.toAnnotatedString(),
    subtitle = cell.subtitle?.toAnnotatedString(),
    maxLines = model.maxLines,
    spacing = model.spacing.dimenValue(),
    isHighlighted = cell.isHighlighted,
    onClick = onClick,
)

/**
 * The gauge is 1.7 times the cell size, with vertical padding of 0.1 times the cell size on each
 * side. For a 100dp cell, that gives a 170dp box with 10dp above and 10dp below. The horizontal
 * inset is a fixed 5dp rather than the model's horizontalPadding.
 */
@Composable
private fun ChallengeListAwardGageView(
    model: ChallengeListModels,
    cell: ChallengeListModels.GageCellModel,
    onClick: () -> Unit
) = AwardGageView(
    modifier = Modifier
        .size(model.cellSize.dimenValue() * 1.7f)
        .padding(vertical = model.cellSize.dimenValue() * 0.1f)
        .padding(horizontal = 5.dp),
    awardIconRes = cell.iconRes,
    number = cell.number,
    earned = cell.earned,
    total = cell.total,
    title = cell.title.toAnnotatedString(),
    goal = cell.goal,
    rank = cell.rank,
    onClick = onClick
)

/**
 * Only this cell type falls back to the certificate award icon when iconRes is null. It is also
 * the only cell that receives isLocked. It takes no size or padding from the model and passes a
 * bare Modifier.
 */
@Composable
private fun ChallengeListCarouselCell(
    model: ChallengeListModels,
    cell: ChallengeListModels.CellModel,
    onClick: () -> Unit
) = CarouselCell(
    modifier = Modifier,
    title = cell.title.toAnnotatedString(),
    subtitle = cell.subtitle?.toAnnotatedString(),
    number = cell.number,
    awardIconRes = cell.iconRes ?: R.drawable.qk_icon_award_certificate,
    maxLines = model.maxLines,
    isHighlighted = cell.isHighlighted,
    isLocked = cell.isLocked,
    onClick = onClick,
)
