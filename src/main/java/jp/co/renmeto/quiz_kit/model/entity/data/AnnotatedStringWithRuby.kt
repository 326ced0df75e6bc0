/*
 * Holds styled text with an optional ruby text, the span that ruby annotates and the emphasized
 * substring. buildAnnotatedStringWithRuby runs the given builder calls on a fresh builder and
 * returns its result.
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import androidx.compose.ui.text.AnnotatedString
import kotlin.ranges.IntRange

data class AnnotatedStringWithRuby(
    val annotatedString: AnnotatedString,
    val ruby: String?,
    private val rubyRange: IntRange?,
    val strong: String?
) {
    val text: String get() = annotatedString.text

    /**
     * Counts both ends of the range, so an explicit range 2..4 gives 3.
     */
    val distanceOfRuby: Int get() = rangeOfRuby.last + 1 - rangeOfRuby.first

    // Without an explicit range the ruby spans the whole text.
    val rangeOfRuby: IntRange get() = rubyRange ?: (0 until annotatedString.text.length + 1)
}

fun buildAnnotatedStringWithRuby(buildAction: AnnotatedStringWithRubyBuilder.() -> Unit): AnnotatedStringWithRuby {
    val builder = AnnotatedStringWithRubyBuilder()
    builder.buildAction()
    return builder.build()
}
