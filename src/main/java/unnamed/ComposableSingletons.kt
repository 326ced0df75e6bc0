/*
 * Holds the gear menu's review-button label as one composable lambda. It is built once with the
 * object, and the same instance is returned on every call.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Fixed pieces of the gear menu.
 */
internal object ComposableSingletons {
    private val reviewButton: @Composable () -> Unit = {
        Text(
            text = "レビューで応援する",
            color = Color(0xFF027AFE),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
        )
    }

    /**
     * The lambda draws only centred bold text, full width, with 12 dp of vertical padding; it has
     * no click handling, so clicks are left to the caller.
     */
    fun reviewButtonContent(): @Composable () -> Unit = reviewButton
}
