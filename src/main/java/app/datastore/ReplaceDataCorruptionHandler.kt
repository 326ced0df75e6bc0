package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * Whatever produceNewData returns replaces the unreadable data; an exception it throws propagates
 * to the caller.
 */
class ReplaceDataCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * Returns the data produced by [produceNewData] in place of the corrupted data.
     */
    override suspend fun handleCorruption(ex: CorruptionException): T =
        produceNewData(ex)
}
