package util

import android.app.Activity
import android.app.AlertDialog
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import java.util.Collections
import java.util.Locale
import kotlin.random.Random

/**
 * Shared helpers of the app: the one random source that quiz picks use, and the resource name
 * that a file name in the data stands for.
 */
class HelpDialogPrefs {

    companion object {
        /**
         * Every quiz pick draws from this one instance.
         */
        val random: Random = Random.Default

        val instance: Companion
            get() = this

        fun sharedRandom(): Random = random

        /**
         * Whether the help dialog saved under key was shown (default preferences, false until
         * then).
         */
        fun getBoolean(key: String): Boolean =
            PreferenceManager.getDefaultSharedPreferences(QuizApplication.self).getBoolean(key, false)

        /**
         * Shows the help text messageResID and remembers under key that it was shown.
         */
        fun showHelpDialog(activity: Activity, messageResID: Int, key: String) {
            // Saved before the dialog shows, so it counts as seen even if dismissed at once.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, true).apply()
            AlertDialog.Builder(activity)
                .setMessage(messageResID)
                .setPositiveButton(R.string.qk_ok, null)
                .show()
        }

        /**
         * Shows the help text only the first time for key.
         */
        fun showOnce(activity: Activity, messageResID: Int, key: String) {
            if (!getBoolean(key)) {
                showHelpDialog(activity, messageResID, key)
            }
        }

        /**
         * Shuffles both lists with one and the same permutation (over the shorter length), so
         * each choice keeps its image.
         */
        fun <A, B> sync(first: MutableList<A>, second: MutableList<B>) {
            // Fisher–Yates over the shorter length. Items past it stay in place, and lists of size
            // 0 or 1 are left unchanged.
            for (i in minOf(first.size, second.size) - 1 downTo 1) {
                // j is in 0..i, and the same j is applied to both lists.
                val j = random.nextInt(i + 1)
                Collections.swap(first, i, j)
                Collections.swap(second, i, j)
            }
        }

        /**
         * A byte count for people: "512 B", "1.5 KB", "12.3 MB", "1.2 GB".
         */
        fun formatSize(bytes: Long): String {
            val units = listOf("B", "KB", "MB", "GB", "TB")
            var value = bytes.toDouble()
            var unit = 0
            // Stops at TB, so 2 PB shows as "2048.0 TB".
            while (value >= 1024 && unit < units.size - 1) {
                value /= 1024
                unit++
            }
            // Below 1024 the exact count shows without decimals. 1536 bytes gives "1.5 KB".
            // Locale.US keeps the decimal separator a dot on every device.
            return if (unit == 0) "$bytes B" else String.format(Locale.US, "%.1f %s", value, units[unit])
        }

        /**
         * "Images/Cat-1.PNG" becomes "cat_1": the file name without folder and extension,
         * lower case, with every character that a resource name can't hold turned into "_".
         */
        fun toResourceName(name: String): String {
            // A name with no dot keeps all of its text. Non-ASCII letters also become "_", so
            // "é.png" gives "_".
            return name.substringAfterLast('/').substringBeforeLast('.').lowercase().replace(Regex("[^a-z0-9_]"), "_")
        }
    }
}
