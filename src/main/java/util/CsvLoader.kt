package util

import android.content.Context
import androidx.annotation.RawRes

/**
 * Reads a raw CSV resource (UTF-8, comma separated, RFC 4180 quoting: a quoted field may hold
 * commas, line breaks and doubled quotes) and maps each non-blank row to a value. There is no
 * header row.
 */
object CsvLoader {

    fun <T> load(context: Context, @RawRes resId: Int, transform: (Array<String>, Int) -> T): List<T> {
        // The whole resource is read into memory before parsing.
        val text = context.resources.openRawResource(resId).use { it.readBytes().toString(Charsets.UTF_8) }
        // A leading byte order mark would otherwise stick to the first field. The index passed to
        // transform counts kept rows only, so skipped blank lines shift it away from file line
        // numbers.
        return parse(text.removePrefix("\uFEFF")).mapIndexed { index, row -> transform(row, index) }
    }

    fun parse(text: String): List<Array<String>> {
        val rows = mutableListOf<Array<String>>()
        val row = mutableListOf<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        fun endRow() {
            row.add(field.toString())
            field.clear()
            // A row whose only field is blank is dropped; a row of empty fields separated by
            // commas is kept.
            if (row.size > 1 || row[0].isNotBlank()) {
                rows.add(row.toTypedArray())
            }
            row.clear()
        }
        while (i < text.length) {
            val c = text[i]
            when {
                // Inside quotes "" gives one quote and skips the second character.
                quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { field.append('"'); i++ }
                // An opening quote counts only at the start of a field; a quote in the middle of
                // an unquoted field is kept as text.
                c == '"' && (quoted || field.isEmpty()) -> quoted = !quoted
                quoted -> field.append(c)
                c == ',' -> { row.add(field.toString()); field.clear() }
                // Outside quotes \r is dropped, so CRLF and LF end rows alike; inside quotes it is
                // kept.
                c == '\r' -> Unit
                c == '\n' -> endRow()
                else -> field.append(c)
            }
            i++
        }
        // Catches a last row with no line break after it; a trailing \n leaves nothing here to
        // add.
        if (field.isNotEmpty() || row.isNotEmpty()) {
            endRow()
        }
        return rows
    }
}
