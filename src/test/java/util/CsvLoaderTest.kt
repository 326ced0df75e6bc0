/*
 * Tests CsvLoader. load reads a raw resource and maps each row together with its 0-based index.
 * parse handles quoted fields. The plain Application keeps the app's own start-up out of these
 * tests.
 */
package util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import jp.co.renmeto.quiz_kit.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CsvLoaderTest {

    @Test
    fun loadsEveryRowOfARawCsvWithItsIndex() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val rows = CsvLoader.load(context, R.raw.drillprogramming) { row, index -> index to row[0] }
        assertEquals(7, rows.size)
        assertEquals(0 to "drillprogramming_1", rows.first())
        assertEquals(6 to "drillprogramming_7", rows.last())
    }

    @Test
    fun quotedFieldsKeepCommasQuotesAndLineBreaks() {
        // Trace: quotes keep "b,c" together, and a doubled quote gives one quote, so the third
        // field is say "hi". The empty line between the rows is dropped. The newline inside the
        // quotes stays in the field. ",," makes two empty fields, and the final newline adds no
        // row.
        val rows = CsvLoader.parse("a,\"b,c\",\"say \"\"hi\"\"\"\r\n\r\n\"x\ny\",,\n")
        assertEquals(2, rows.size)
        assertArrayEquals(arrayOf("a", "b,c", "say \"hi\""), rows[0])
        assertArrayEquals(arrayOf("x\ny", "", ""), rows[1])
    }
}
