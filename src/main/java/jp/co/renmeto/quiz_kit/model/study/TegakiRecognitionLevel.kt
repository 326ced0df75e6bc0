package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import androidx.preference.PreferenceManager
import jp.co.renmeto.quiz_kit.R

/**
 * How strictly handwriting (tegaki) is recognised. The setting is kept in the default
 * preferences under the class name, as the level's name; the app's default comes from
 * R.string.qk_feature_tegaki_default_tegaki_recognition_level.
 */
enum class TegakiRecognitionLevel(val intValue: Int, val resID: Int) {
    EASY(0, R.string.qk_settings_tegaki_recognition_level_easy),
    NORMAL(1, R.string.qk_settings_tegaki_recognition_level_normal),
    HARD(2, R.string.qk_settings_tegaki_recognition_level_hard);

    companion object {
        val KEY: String = TegakiRecognitionLevel::class.java.name

        /**
         * A resource value that names no level gives NORMAL.
         */
        fun defaultValue(context: Context): TegakiRecognitionLevel =
            fromName(context.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)) ?: NORMAL

        fun currentValue(context: Context): TegakiRecognitionLevel =
            fromName(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null))
                ?: defaultValue(context)

        fun entryStrings(context: Context): List<String> = entries.map { context.getString(it.resID) }

        /**
         * Stored values are the names, so renaming a level resets saved settings to the default.
         */
        fun valueStrings(): List<String> = entries.map { it.name }

        /**
         * Case and surrounding spaces are ignored: " easy " gives EASY; null gives null.
         */
        private fun fromName(name: String?): TegakiRecognitionLevel? = entries.firstOrNull { it.name == name?.trim()?.uppercase() }
    }
}
