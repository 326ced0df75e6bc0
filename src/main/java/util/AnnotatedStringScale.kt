package util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.isSpecified

/**
 * The same text with every font size that its styles set multiplied by scale; used to shrink a
 * title that does not fit.
 */
fun AnnotatedString.scaled(scale: Float): AnnotatedString {
    if (scale == 1f) return this
    val builder = AnnotatedString.Builder(text)
    spanStyles.forEach { range ->
        val style = range.item
        builder.addStyle(
            if (style.fontSize.isSpecified) style.copy(fontSize = style.fontSize * scale) else style,
            range.start,
            range.end
        )
    }
    paragraphStyles.forEach { builder.addStyle(it.item, it.start, it.end) }
    return builder.toAnnotatedString()
}
