/*
 * Starts an activity and returns true on success; when no activity can handle the intent, it shows
 * the exception's message in a short toast and returns false instead of throwing.
 */
package app.ui.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast

/**
 * 画面を開く。開ける画面がなければ知らせて何もしない。
 */
object AppLauncher {

    fun startActivity(activity: Activity, intent: Intent): Boolean {
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, e.localizedMessage ?: "", Toast.LENGTH_SHORT).show()
            false
        }
    }
}
