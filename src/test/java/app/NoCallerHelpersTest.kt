/*
 * Pins each helper to one or two worked examples: the index checks throw, alpha is modulated, a
 * zero blur radius is corrected, span font sizes are scaled and SQL errors are formatted.
 */
package app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.sp
import app.collections.IndexChecks
import app.compose.text.extensions.correctBlurRadius
import app.compose.text.style.modulate
import app.util.scaleTextSpans
import android.database.SQLException
import sqlite.throwSqlError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Short examples of the helpers that nothing in the app calls yet.
 */
class NoCallerHelpersTest {

    @Test(expected = IndexOutOfBoundsException::class)
    fun elementIndexMustBeBelowSize() {
        // Index 3 with size 3 is one past the last element, so the check must throw.
        IndexChecks.checkElementIndex(3, 3)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rangeMustNotRunBackwards() {
        // Start 2 lies after end 1, so the range is refused with IllegalArgumentException rather
        // than an index error.
        IndexChecks.checkRangeIndexes(2, 1, 3)
    }

    @Test
    fun modulateMultipliesAlphaUnlessFull() {
        // Alpha 0.5 times 0.5 gives 0.25, while a factor of 1 returns a colour equal to the
        // original.
        assertEquals(0.25f, Color.Red.copy(alpha = 0.5f).modulate(0.5f).alpha, 0.01f)
        assertEquals(Color.Red, Color.Red.modulate(1f))
    }

    @Test
    fun zeroBlurBecomesTheSmallestRadius() {
        // Zero becomes Float.MIN_VALUE, the smallest positive float, and a positive radius such as
        // 3 passes through unchanged.
        assertEquals(Float.MIN_VALUE, correctBlurRadius(0f))
        assertEquals(3f, correctBlurRadius(3f))
    }

    @Test
    fun scaleTextSpansShrinksTheFontSizesOfTheSpans() {
        val text = AnnotatedString("title", listOf(AnnotatedString.Range(SpanStyle(fontSize = 20.sp), 0, 5)))
        assertEquals(10.sp, text.scaleTextSpans(0.5f).spanStyles[0].item.fontSize)
    }

    @Test
    fun anSqlErrorNamesItsCodeAndItsMessageIfAny() {
        assertEquals("Error code: 5, message: busy", assertThrows(SQLException::class.java) { throwSqlError(5, "busy") }.message)
        assertEquals("Error code: 1", assertThrows(SQLException::class.java) { throwSqlError(1, null) }.message)
    }
}
