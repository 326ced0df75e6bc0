package app.room.callback

import androidx.room.driver.a_2
import database.DriverConnection
import sqlite.SQLiteConnection

/**
 * Only connections that are a_2 are forwarded; any other connection is silently ignored.
 */
fun interface ConnectionCallback {
    fun onSqliteConnection(connection: DriverConnection)

    fun handleConnection(connection: sqlite.SQLiteConnection) {
        if (connection is a_2) {
            onSqliteConnection(connection.a())
        }
    }
}
