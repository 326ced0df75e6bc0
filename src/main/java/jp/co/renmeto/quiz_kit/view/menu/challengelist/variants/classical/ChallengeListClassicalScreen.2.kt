/*
 * Renders the classical challenge list. The screen passes the view model to a scaffold, which
 * supplies a UI state used to build a list with a header and one picture per cell. Each cell is
 * sent, by its type, to one of two private extension renderers. These renderers turn the cell's
 * rich text into annotated strings and its sizes into dimensions. Both take the sound effect and
 * text margin from the receiving UI state rather than from the cell.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import menu.challengelist.cell.ChallengeListAnnotatedQuizCell
import menu.challengelist.cell.ChallengeListAnnotatedTextCell
import challenge.ChallengeScaffold
import challenge.ChallengeViewModel
import challenge.dimension
import richtext.toAnnotatedString

@Composable
fun ChallengeListClassicalScreen(
    modifier: Modifier,
    viewModel: ChallengeViewModel,
) {
    // Read from the composition but not passed on.
    val lifecycleOwner = LocalLifecycleOwner.current
    // The scaffold's second lambda argument is ignored, so only the UI state drives the list. The
    // header's click is bound to the state's onClick by method reference.
    ChallengeScaffold(
        viewModel,
    ) { uiState, _ ->
        ChallengeList(
            modifier = Modifier.fillMaxWidth(),
            header = {
                ChallengeListHeader(
                    title = uiState.headerTitle.toAnnotatedString(),
                    size = dimension(uiState.textHeight),
                    onClick = uiState::onClick,
                )
            },
            uiState = uiState,
            picture = { uiState, cell, onClick ->
                when (cell) {
                    is ChallengeListUiState.QuizCell -> {
                        // This lambda's own uiState parameter shadows the scaffold's, so each cell
                        // renders against the state the list passes in.
                        uiState.showAnnotatedQuizCell(cell = cell, onClick = onClick)
                    }

                    is ChallengeListUiState.TextCell -> {
                        // Both branches forward the onClick they receive unchanged, so this lambda
                        // adds no click handling of its own.
                        uiState.showAnnotatedTextCell(cell = cell, onClick = onClick)
                    }
                }
            },
        )
    }
}

/**
 * Modifier.size with the single cell height makes quiz cells square. Description and values stay
 * null through the safe calls when the cell has none, and only quiz cells pass
 * isDescriptionInCenter.
 */
@Composable
private fun ChallengeListUiState.showAnnotatedQuizCell(
    cell: ChallengeListUiState.QuizCell,
    onClick: () -> Unit,
) =
    ChallengeListAnnotatedQuizCell(
        modifier = Modifier.size(dimension(cell.height)),
        background = cell.background,
        icon = cell.icon,
        annotatedTitle = cell.title.toAnnotatedString(),
        annotatedDescription = cell.description?.toAnnotatedString(),
        annotatedValues = cell.values?.map { it.toAnnotatedString() },
        soundEffect = soundEffect,
        textMargin = dimension(textMargin),
        isDescriptionInCenter = cell.isDescriptionInCenter,
        shouldAnimation = cell.shouldAnimation,
        opacity = cell.opacity,
        onClick = onClick,
    )

/**
 * Unlike quiz cells, text cells take an arrow and no values, and fillMaxWidth after height lets the
 * width span the row while the height stays from the cell.
 */
@Composable
private fun ChallengeListUiState.showAnnotatedTextCell(
    cell: ChallengeListUiState.TextCell,
    onClick: () -> Unit,
) =

    ChallengeListAnnotatedTextCell(
        modifier =
            Modifier
                .height(dimension(cell.height))
                .fillMaxWidth(),
        background = cell.background,
        icon = cell.icon,
        arrow = cell.arrow,
        annotatedTitle = cell.title.toAnnotatedString(),
        annotatedDescription = cell.description?.toAnnotatedString(),
        soundEffect = soundEffect,
        textMargin = dimension(textMargin),
        shouldAnimation = cell.shouldAnimation,
        opacity = cell.opacity,
        onClick = onClick,
    )
