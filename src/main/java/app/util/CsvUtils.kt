/*
 * Small helpers for reading string arrays and lists by index with fallbacks, rewriting HTML-style
 * text, scaling styled text, and laying out views or adding them to and removing them from the
 * window.
 */
package app.util

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit
import kotlin.random.Random

/**
 * Reads up to length cells starting at startIndex, stopping at the array end, and keeps only the
 * non-blank ones; for example, on a 5-cell array, startIndex 3 with length 4 reads cells 3 and 4.
 */
fun Array<String>.collectNonBlank(startIndex: Int, length: Int): List<String> {
    return buildList {
        val endExclusive = (startIndex + length).coerceAtMost(this@collectNonBlank.size)
        for (i in startIndex until endExclusive) {
            val value = this@collectNonBlank.getOrEmpty(i)
            if (!value.isBlank()) {
                add(value)
            }
        }
    }
}

/**
 * Wraps the index by the list size, so index 7 on a 3-item list returns item 1. On an empty list
 * the modulo throws.
 */
fun <T> List<T>.getCyclic(index: Int): T {
    return get(index % size)
}

fun View.removeFromWindow() {
    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(this)
}

fun View.layoutInRect(rect: Rect) {
    layout(rect.left, rect.top, rect.right, rect.bottom)
}

fun View.layoutWithSize(x: Int, y: Int, width: Int, height: Int) {
    layout(x, y, x + width, y + height)
}

fun String.toHtmlLineBreaks(): String {
    if (isBlank()) {
        return this
    }
    // Windows line endings are replaced first, so each \r\n becomes one break instead of leaving a
    // stray \r before it.
    return replace("\r\n".toRegex(), "<br />")
        .replace("\n".toRegex(), "<br />")
}

/**
 * Shake value by [amount]
 **/
fun jitter(originalValue: Int, amount: Int): Int {
    if (amount <= 0) {
        return originalValue
    }
    val sign = if (Random.nextBoolean()) 1 else -1
    // Random.nextInt(amount) is below amount, so 10 with amount 3 yields a value from 8 to 12.
    return originalValue + sign * Random.nextInt(amount)
}

fun String.replaceImageTags(): String {
    // Each self-closing img tag becomes "img:" followed by its attribute text. The lazy match
    // keeps several tags on one line separate.
    return replace("<img(.+?)/>".toRegex(), "img:\$1")
}

inline fun String.stripHtmlTags(): String {
    return replace("<.+?>".toRegex(), "")
}

fun <T> List<T>.getOrElse(index: Int, defaultValue: T): T {
    return if (index < size) {
        this[index]
    } else {
        defaultValue
    }
}

fun <T> Array<T>.getOrElse(index: Int, defaultValue: T): T {
    return if (index < size) {
        this[index]
    } else {
        defaultValue
    }
}

inline fun List<String>.getOrEmpty(index: Int): String {
    return getOrElse(index, "")
}

inline fun Array<String>.getOrEmpty(index: Int): String {
    return getOrElse(index, "")
}

/**
 * Returns a copy whose span styles have their font sizes multiplied by [scale].
 */
fun AnnotatedString.scaleTextSpans(scale: Float): AnnotatedString {
    return buildAnnotatedString {
        append(this@scaleTextSpans.text)
        this@scaleTextSpans.spanStyles.forEach {
            // Only explicit sizes are scaled, and unspecified ones stay unspecified; for example,
            // 12.sp with scale 1.5 becomes 18.sp.
            val fontSize = if (it.item.fontSize != TextUnit.Unspecified) {
                it.item.fontSize * scale
            } else {
                TextUnit.Unspecified
            }
            addStyle(
                it.item.copy(
                    fontSize = fontSize
                ), it.start, it.end
            )
        }
    }
}

fun Rect.setRect(left: Int, top: Int, width: Int, height: Int) {
    this.left = left
    this.top = top
    this.right = left + width
    this.bottom = top + height
}

fun View.addFullScreenToWindow() {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val params = WindowManager.LayoutParams()
    params.width = WindowManager.LayoutParams.MATCH_PARENT
    params.height = WindowManager.LayoutParams.MATCH_PARENT
    params.format = PixelFormat.TRANSLUCENT
    // A view that already has a parent is left as it is, so it is never added twice.
    if (parent == null) {
        windowManager.addView(this, params)
    }
}
