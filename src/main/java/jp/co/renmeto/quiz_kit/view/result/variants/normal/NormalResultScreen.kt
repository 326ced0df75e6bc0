/*
 * Draws the normal result screen as a scrolling list of result cells, with an optional dialog on
 * top, from the view model's state. ChallengeScaffold supplies the current state and a send
 * function. Every tap, link press, dialog choice and lifecycle event goes back to the view model
 * as a ResultAction. A dismissed dialog is reported as DialogChoice(null).
 */
package jp.co.renmeto.quiz_kit.view.result.variants.normal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import challenge.ChallengeScaffold
import viewmodel.ChallengeViewModel
import dialog.ChallengeResultCell
import dialog.CustomAlertDialog

@Composable
fun NormalResultScreen(
    modifier: Modifier = Modifier,
    viewModel: ChallengeViewModel<UiState, ResultAction>
) {
    // The effects sit inside the scaffold content, so Appear and Dispose follow this content's
    // time in composition.
    ChallengeScaffold(viewModel) { state, send ->

        LaunchedEffect(Unit) { send(ResultAction.Appear) }
        // Keyed on Unit, so Dispose is sent once, when the content leaves composition, and not on
        // recomposition.
        DisposableEffect(Unit) { onDispose { send(ResultAction.Dispose) } }

        // Content
        Column(
            modifier = modifier.verticalScroll(rememberScrollState())
        ) {
            // Actions carry the cell's list position, so the view model must resolve it against
            // the same cells list it published.
            state.cells.forEachIndexed { index, c ->
                ChallengeResultCell(
                    modifier = Modifier.height(with(LocalDensity.current) { c.height.toDp() }),
                    title = c.title,
                    fontSize = c.fontSize,
                    subtitle = c.answer,
                    iconId = c.icon,
                    wrongIconId = c.linkIcon,
                    backgroundColorId = c.backgroundResId,
                    isClickable = c.isOpenQuestion,
                    tapAction = { send(ResultAction.CellClick(index)) },
                    checkAction = { send(ResultAction.LinkClick(index)) }
                )
            }
        }

        // Dialog
        state.dialog?.let { dialog ->
            CustomAlertDialog(
                dialog = dialog,
                onSelect = { send(ResultAction.DialogChoice(it)) },
                onDismiss = { send(ResultAction.DialogChoice(null)) })
        }
    }
}
