package jp.co.renmeto.quiz_kit.model.migration

import android.content.Context
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import util.CsvLoader

/**
 * Maps ids that the data once had onto the current ones, so progress saved under an old quiz or
 * question id is still found. The rows ("old id,new id") come from raw `<app.id>_id_migration`;
 * without that file every id stands for itself only.
 */
class CSVIDMigration(private val newIDsByOldID: Map<String, String>) {

    /**
     * The file name is the app id plus FILE_SUFFIX: app id "abc" reads raw "abc_id_migration".
     */
    constructor(context: Context, appID: String) : this(load(context, appID + FILE_SUFFIX))

    /** The id itself first, then the old ids that were renamed to it. */
    fun idsFor(id: String): List<String> = listOf(id) + newIDsByOldID.filterValues { it == id }.keys

    companion object {
        const val FILE_SUFFIX = "_id_migration"

        private fun load(context: Context, name: String): Map<String, String> {
            // Without that raw file the map is empty, so idsFor gives only the id itself.
            if (!ScreenMetrics.hasRawResource(context, name)) return emptyMap()
            // Rows with a blank column are dropped; when an old id repeats, toMap keeps its last
            // row.
            return CsvLoader.load(context, ScreenMetrics.getRawId(context, name)) { row, _ ->
                row.getOrElse(0) { "" } to row.getOrElse(1) { "" }
            }.filter { it.first.isNotBlank() && it.second.isNotBlank() }.toMap()
        }
    }
}
