package util

import kotlin.random.Random

/**
 * Shared helpers of the app: the one random source that quiz picks use, and the resource name
 * that a file name in the data stands for.
 */
class HelpDialogPrefs {

    companion object {
        val random: Random = Random.Default

        val instance: Companion
            get() = this

        fun sharedRandom(): Random = random

        /**
         * "Images/Cat-1.PNG" becomes "cat_1": the file name without folder and extension,
         * lower case, with every character that a resource name can't hold turned into "_".
         */
        fun toResourceName(name: String): String {
            return name.substringAfterLast('/').substringBeforeLast('.').lowercase().replace(Regex("[^a-z0-9_]"), "_")
        }
    }
}
