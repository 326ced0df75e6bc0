/*
 * Turns an AttributedString into a Compose AnnotatedString during composition, appending each
 * part's text in list order under its own SpanStyle so resource-based color and size become
 * concrete span values.
 */
package app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

@Composable
fun AttributedString.toAnnotatedString(): AnnotatedString {
    val context = LocalContext.current
    val density = LocalDensity.current

    return buildAnnotatedString {
        for (part in parts) {
            // Opacity replaces the resource color's alpha rather than multiplying it; with no
            // color resource the span stays Unspecified and opacity has no effect.
            val color = part.colorResId?.let { colorResource(id = it) }?.copy(alpha = part.opacity)
                ?: Color.Unspecified
            val fontSize = part.textSizeResId?.let {
                with(density) {
                    // getDimension returns pixels and toSp divides by density and font scale, e.g.
                    // 32px at density 2 and font scale 1 gives 16.sp.
                    context.resources.getDimension(it).toSp()
                }
            } ?: TextUnit.Unspecified
            val fontWeight = if (part.isBold) FontWeight.Bold else FontWeight.Normal

            withStyle(
                SpanStyle(
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight
                )
            ) {
                append(part.text)
            }
        }
    }
}
