package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler

/**
 * Whatever produceNewData returns replaces the unreadable data; an exception it throws propagates
 * to the caller. (The library's CorruptionHandler interface is internal to it; a DataStore takes
 * the handler as a ReplaceFileCorruptionHandler.)
 */
class ReplaceDataCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) {

    /**
     * Returns the data produced by [produceNewData] in place of the corrupted data.
     */
    suspend fun handleCorruption(ex: CorruptionException): T =
        produceNewData(ex)

    /**
     * This handler in the form that DataStoreFactory.create takes.
     */
    fun asReplaceFileCorruptionHandler(): ReplaceFileCorruptionHandler<T> = ReplaceFileCorruptionHandler(produceNewData)
}
