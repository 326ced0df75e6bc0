/*
 * Builds styled text pieces, a ruby annotation and an emphasized part, then turns them into an
 * AnnotatedStringWithRuby. Each addText appends to the text built so far, so calls must come in
 * reading order, while setRuby may come at any point before build.
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import kotlin.ranges.IntRange
import androidx.compose.ui.text.style.TextDecoration

class AnnotatedStringWithRubyBuilder {
    private var annotatedString: AnnotatedString = AnnotatedString.Builder().toAnnotatedString()
    private var ruby: String? = null
    private var rubyRange: IntRange? = null
    private var strong: String? = null

    fun addText(
        text: String,
        color: Color? = null,
        underline: Boolean = false,
        strikethrough: Boolean = false
    ) {
        // AnnotatedString is immutable, so the text so far is copied into a new builder and one
        // styled span is appended.
        annotatedString = AnnotatedString.Builder().apply {
            append(annotatedString)

            // Text without a color is drawn black rather than taking a color from elsewhere.
            val textColor = color ?: Color.Black
            var textDecoration: TextDecoration? = null
            if (underline && strikethrough) {
                textDecoration = TextDecoration.Underline + TextDecoration.LineThrough
            } else if (underline) {
                textDecoration = TextDecoration.Underline
            } else if (strikethrough) {
                textDecoration = TextDecoration.LineThrough
            }

            val spanStyle = SpanStyle(
                color = textColor,
                textDecoration = textDecoration
            )

            withStyle(spanStyle) {
                append(text)
            }
        }.toAnnotatedString()
        // Only colored text counts as the emphasized part.
        if (color != null) {
            // A later colored call overwrites an earlier one, so only the last colored piece is
            // kept.
            strong = text
        }
    }

    fun setRuby(rubyText: String, range: IntRange? = null) {
        ruby = rubyText
        // Calling again replaces both values, and a null range leaves the ruby over the whole
        // text.
        rubyRange = range
    }

    fun build(): AnnotatedStringWithRuby = AnnotatedStringWithRuby(
        annotatedString = annotatedString,
        ruby = ruby,
        rubyRange = rubyRange,
        strong = strong,
    )
}
