package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import java.io.Serializable

/**
 * Serializable objects kept in the app's internal files, one file per id.
 */
interface InternalStorageGateway {
    /**
     * Null when nothing can be loaded for id; the caller picks T.
     */
    fun <T : Serializable> load(id: String): T?
    fun <T : Serializable> save(value: T, id: String)
}
