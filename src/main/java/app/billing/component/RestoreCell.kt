/*
 * Renders a white, full-width card with a bold title over a gray description, a divider, and a
 * blue text button that calls the supplied action when tapped.
 */
package app.billing.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The caller owns the action and all displayed text, and this composable keeps no state, so each
 * recomposition shows exactly the current parameters.
 */
@Composable
fun RestoreCell(
    title: String,
    description: String,
    text: String,
    action: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White)
    ) {
        Row(
            modifier = Modifier.padding(5.dp)
        ) {
            Column {
                // Only the font size is taken from the theme's titleMedium style; its other
                // attributes, such as line height, are not applied here.
                Text(
                    text = title,
                    fontSize = MaterialTheme.typography.titleMedium.fontSize,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = description,
                    color = Color.Gray,
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize
                )
            }

            // With weight 1 the spacer fills the Row's leftover width, so the text column keeps
            // its natural width at the start.
            Spacer(modifier = Modifier.weight(1f))
        }

        HorizontalDivider()

        // The click lambda forwards to the action captured in the current composition.
        TextButton(
            onClick = { action() },
        ) {
            Text(
                text = text,
                color = Color.Blue,
                fontSize = MaterialTheme.typography.titleMedium.fontSize
            )
        }
    }
}
