package app.room.callback

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase as DriverConnection
import androidx.sqlite.driver.SupportSQLiteConnection

/**
 * Only connections that are SupportSQLiteConnection are forwarded, with their database; any other connection is silently ignored.
 */
fun interface ConnectionCallback {
    fun onSqliteConnection(connection: DriverConnection)

    fun handleConnection(connection: SQLiteConnection) {
        if (connection is SupportSQLiteConnection) {
            onSqliteConnection(connection.db)
        }
    }
}
