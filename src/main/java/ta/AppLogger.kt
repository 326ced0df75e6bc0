/*
 * Logs under the tag QuizKit: debug for plain messages, warnings formatted with String.format, and
 * errors under the caller's tag with their throwable. debugMessage also shows a toast, but only
 * when the app's debuggable flag is set.
 */
package ta

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import android.widget.Toast

/**
 * The app's log. debugMessage also shows a toast in debuggable builds.
 */
object AppLogger {
    private const val TAG = "QuizKit"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * The context is not used; this logs exactly as log(message) does.
     */
    fun log(context: Context, message: String) {
        Log.d(TAG, message)
    }

    fun log(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    fun logWarning(context: Context, format: String, vararg args: Any) {
        Log.w(TAG, String.format(format, *args))
    }

    fun debugMessage(context: Context, message: String) {
        Log.d(TAG, message)
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
