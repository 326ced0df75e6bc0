/*
 * Checks two CSV helpers: collectNonBlank reads cells from a start index up to an end index, and
 * toHtmlLineBreaks.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class CsvUtilsTest {

    @Test
    fun collectNonBlankReadsOnlyToTheEndAndSkipsBlankCells() {
        val row = arrayOf("id", "", "a", " ", "b")
        // End 10 lies past the five cells, so reading stops at the row's end; the "" and " " cells
        // are skipped.
        assertEquals(listOf("a", "b"), row.collectNonBlank(2, 10))
        assertEquals(listOf("id"), row.collectNonBlank(0, 2))
    }

    @Test
    fun toHtmlLineBreaksTurnsCrLfIntoOneBreak() {
        assertEquals("a<br />b<br />c", "a\r\nb\nc".toHtmlLineBreaks())
    }
}
