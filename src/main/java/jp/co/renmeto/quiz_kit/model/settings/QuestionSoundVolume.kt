package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Volume of the question sounds (reading, answers), stored by name in the default preferences
 * under KEY. GR treats a volume at or below 0.1 as muted.
 */
enum class QuestionSoundVolume(val volume: Float) {
    OFF(0f),
    LOW(0.3f),
    MIDDLE(0.6f),
    HIGH(1f);

    companion object {
        const val KEY = "QuestionSoundVolume"

        fun currentValue(context: Context): QuestionSoundVolume {
            val name = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            // A missing or unknown stored name gives HIGH; values are stored by name, so renaming
            // a constant resets it.
            return values().firstOrNull { it.name == name } ?: HIGH
        }
    }
}
