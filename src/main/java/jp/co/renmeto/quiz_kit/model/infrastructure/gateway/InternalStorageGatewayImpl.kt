/*
 * Stores and restores single Java-serialised objects as private files in the app's internal
 * storage, one file per id. A lazily created shared instance is used for both reads and writes.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.Context

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import jp.co.renmeto.quiz_kit.QuizApplication

class InternalStorageGatewayImpl: InternalStorageGateway {
    companion object {
        val shared: InternalStorageGateway by lazy {
            InternalStorageGatewayImpl()
        }
    }

    private val context = QuizApplication.getInstance().applicationContext

    /**
     * The id is the file name, so it must match the id earlier given to save.
     */
    override fun <T : Serializable> load(id: String): T? =
        context.openFileInput(id).let {
            val ois = ObjectInputStream(it)
            ois.readObject() as? T
        }

    /**
     * MODE_PRIVATE replaces any file already saved under the same id.
     */
    override fun <T : Serializable> save(value: T, id: String): Unit =
        context.openFileOutput(id, Context.MODE_PRIVATE).let {
            val oos = ObjectOutputStream(it)
            oos.writeObject(value)
            oos.close()
        }
}
