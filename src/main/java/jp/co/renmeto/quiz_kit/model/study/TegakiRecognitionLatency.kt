package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * How long handwriting recognition waits after the last stroke, in milliseconds. The setting is
 * kept in the default preferences under KEY as the number; the app's default comes from
 * R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms.
 */
class TegakiRecognitionLatency(val milliseconds: Int) {

    /**
     * 1500 ms gives "1.5 s"; the default locale sets the decimal sign.
     */
    fun getName(context: Context): String = String.format("%.1f s", milliseconds / 1000.0)

    /**
     * The stored form: the milliseconds as text, the same as valueStrings.
     */
    override fun toString(): String = milliseconds.toString()

    companion object {
        val KEY: String = TegakiRecognitionLatency::class.java.name

        /** The choices offered in the settings, in milliseconds. */
        val VALUES = listOf(300, 500, 800, 1000, 1500, 2000)

        fun defaultValue(context: Context): TegakiRecognitionLatency =
            TegakiRecognitionLatency(context.resources.getInteger(R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms))

        // The setting is stored as a string; a missing or non-numeric value gives the app default.
        fun currentValue(context: Context): TegakiRecognitionLatency =
            PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)?.toIntOrNull()
                ?.let { TegakiRecognitionLatency(it) } ?: defaultValue(context)

        fun entryStrings(context: Context): List<String> = VALUES.map { TegakiRecognitionLatency(it).getName(context) }

        fun valueStrings(): List<String> = VALUES.map { it.toString() }
    }
}
