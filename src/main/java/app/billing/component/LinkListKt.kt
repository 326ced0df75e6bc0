/*
 * Renders each title as a blue text button with a divider above it. A tap reports only the title's
 * index in the list, so the caller maps that position back to its own data.
 */
package app.billing.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun LinkList(
    links: List<String>,
    action: (Int) -> Unit,
) {
    links.forEachIndexed { index, title ->
        HorizontalDivider()
        TextButton(
            onClick = { action(index) },
        ) {
            LinkButtonContent(title)
        }
    }
}

@Composable
private fun RowScope.LinkButtonContent(title: String) {
    // Declared on RowScope so it can only be called inside a row-shaped content lambda such as the
    // one TextButton supplies.
    Text(
        text = title,
        color = Color.Blue,
        fontSize = MaterialTheme.typography.titleMedium.fontSize
    )
}
