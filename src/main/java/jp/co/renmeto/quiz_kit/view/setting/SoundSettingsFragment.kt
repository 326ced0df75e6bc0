/*
 * Provides the settings rows by adding only the sound settings, passing true to addSoundSettings.
 */
package jp.co.renmeto.quiz_kit.view.setting

import androidx.preference.PreferenceScreen

open class SoundSettingsFragment : BaseSettingsFragment() {

    override fun addScreenPreferences(preferenceScreen: PreferenceScreen) {
        addSoundSettings(preferenceScreen, true)
    }
}
