/*
 * Lays out optional composable slots as a horizontally centered column of full-width rows, with
 * spacing.height as the vertical gap between rows. Every slot gets weight 1f inside its row. Null
 * slots become invisible spacers rather than being dropped, so slots at the same index in rows of
 * equal length line up as columns.
 */
package ui.subjectlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpSize

@Composable
fun FlexibleGridView(
    rows: List<List<(@Composable () -> Unit)?>>,
    spacing: DpSize,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.height),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row divides its own width by its own slot count. A row of two entries gives each
        // slot half the width, and a row of four gives each a quarter. Rows of different lengths
        // therefore do not share column edges.
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                row.forEach { content ->
                    if (content != null) {
                        // The Box centers the slot's content within its equal share of the row,
                        // whatever size the content wants.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            content()
                        }
                    } else {
                        // An empty slot still takes its share of the row width
                        Spacer(
                            modifier = Modifier.weight(1f).alpha(0f)
                        )
                    }
                }
            }
        }
    }
}
