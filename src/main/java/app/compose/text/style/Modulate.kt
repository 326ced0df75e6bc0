package app.compose.text.style

import androidx.compose.ui.graphics.Color

/**
 * The colour with its alpha multiplied by alpha; NaN or 1 and above leave it as it is.
 */
fun Color.modulate(alpha: Float): Color = when {
    // For example, alpha 0.5 on a colour with alpha 0.8 gives alpha 0.4.
    alpha.isNaN() || alpha >= 1f -> this
    else -> this.copy(alpha = this.alpha * alpha)
}
