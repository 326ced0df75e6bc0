/*
 * Renders the carousel variant of the challenge list. The public screen hands its view model to
 * ChallengeScaffold, which supplies the current model and a send function to screenLambda. Four
 * composables each draw one kind of cell, and all of their sizes come from the model's dimension
 * resources. A cell is highlighted only when the cell asks for it and the model's
 * isUnlockedAnimating is true at the same time.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import app.ui.helpers.toAnnotatedString
import challenge.ChallengeScaffold
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component.AwardGageView
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component.CarouselCell
import menu.challengelist.cell.ChallengeListAnnotatedQuizCell as AnnotatedQuizCell
import menu.challengelist.cell.ChallengeListAnnotatedTextCell as AnnotatedTextCell
import viewmodel.ChallengeViewModel

/** The height of a cell, from the model's gauge height. */
@Composable
private fun ChallengeListModels.cellSize() = dimensionResource(gageHeightResource)

/**
 * The carousel challenge list: the presenter's state drawn by the screen content, whose taps go
 * back to the presenter.
 */
@Composable
fun ChallengeListCarouselScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel<*, *>,
) {
    // Generic types are erased, so this cast is not checked at runtime. A view model with other
    // model or action types fails only where its values are used.
    @Suppress("UNCHECKED_CAST")
    ChallengeScaffold(viewModel as ChallengeViewModel<ChallengeListModels, ChallengeListAction>) { model, send ->
        screenLambda(model, send)
    }
}

/**
 * Draws a full-width quiz row, one cell height tall. Each detail entry becomes one annotated
 * choice. The horizontal padding and inner spacing come from the model's padding and margin
 * resources.
 */
@Composable
internal fun QuizCellRow(
    model: ChallengeListModels,
    cell: ChallengeListModels.QuizCellModel,
    onClick: () -> Unit
) = AnnotatedQuizCell(
    modifier = Modifier
        .fillMaxWidth()
        .height(model.cellSize())
        .padding(horizontal = dimensionResource(model.paddingResource)),
    cellId = cell.background,
    painterRes = cell.icon,
    title = cell.title.toAnnotatedString(),
    subtitle = cell.description?.toAnnotatedString(),
    choices = cell.detail.map { it.toAnnotatedString() },
    resultId = cell.index,
    spacing = dimensionResource(model.marginResource),
    isCorrect = cell.fullWidth,
    isAnswered = cell.showHighlight && model.isUnlockedAnimating,
    action = onClick,
)

/**
 * Draws a full-width text row. A locked cell is drawn at 0.3 alpha, but onClick is still passed on
 * unchanged.
 */
@Composable
internal fun showAnnotatedTextCell(
    model: ChallengeListModels,
    cell: ChallengeListModels.CellModel,
    onClick: () -> Unit
) = AnnotatedTextCell(
    modifier = Modifier
        .fillMaxWidth()
        .height(model.cellSize())
        .padding(horizontal = dimensionResource(model.paddingResource)),
    challengeId = cell.background,
    iconResId = cell.icon,
    trailingIconResId = cell.accessoryIcon,
    title = cell.title.toAnnotatedString(),
    subtitle = cell.subtitle?.toAnnotatedString(),
    categoryIndex = cell.id,
    spacing = dimensionResource(model.marginResource),
    isUserContent = cell.showHighlight && model.isUnlockedAnimating,
    alpha = if (cell.showLock) 0.3f else 1f,
    action = onClick,
)

/**
 * Draws a gauge 1.7 cell heights tall with 0.1 cell height of padding above and below, so a 40dp
 * cell gives 68dp with 4dp on each side. progress is a whole percentage, multiplied before
 * dividing: clear 2 of max 3 gives 66. A max of 0 gives 0, which avoids dividing by zero.
 * badgeCount is the number left to clear, or null when none remain.
 */
@Composable
internal fun showAwardGageView(
    model: ChallengeListModels,
    cell: ChallengeListModels.GageCellModel,
    onClick: () -> Unit
) = AwardGageView(
    modifier = Modifier
        .fillMaxWidth()
        .height(model.cellSize() * 1.7f)
        .padding(vertical = model.cellSize() * 0.1f)
        .padding(horizontal = 5.dp),
    badgeCount = (cell.max - cell.clear).takeIf { it > 0 },
    progress = if (cell.max > 0) cell.clear * 100 / cell.max else 0,
    filledColorRes = cell.colorGul,
    emptyColorRes = cell.colorBackSasi,
    label = cell.title.toAnnotatedString(),
    range = cell.max,
    current = cell.clear,
    action = onClick
)

/**
 * Draws a square cell, one cell size on each side, with the title on at most two lines. When the
 * cell has no icon, the award certificate drawable is used.
 */
@Composable
internal fun showCarouselCell(
    model: ChallengeListModels,
    cell: ChallengeListModels.CellModel,
    onClick: () -> Unit
) = CarouselCell(
    modifier = Modifier.size(model.cellSize()),
    title = cell.title.toAnnotatedString(),
    subtitle = cell.subtitle?.toAnnotatedString(),
    number = cell.background,
    awardIconRes = cell.icon ?: R.drawable.qk_icon_award_certificate,
    maxLines = 2,
    isHighlighted = cell.showHighlight && model.isUnlockedAnimating,
    isLocked = cell.showLock,
    onClick = onClick,
)
