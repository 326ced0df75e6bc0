/*
 * Runs one SQL statement with a single step and closes it, and builds SQLExceptions from an error
 * code and optional message.
 */
package sqlite

import android.database.SQLException
import androidx.sqlite.SQLiteConnection

fun SQLiteConnection.executeSql(sql: String) {
    prepare(sql).use { statement ->
        statement.step()
    }
}

fun throwSqlError(code: Int, msg: String?): Nothing {
    val sb = StringBuilder()
    sb.append("Error code: $code")
    if (msg != null) {
        sb.append(", message: $msg")
    }
    throw SQLException(sb.toString())
}
