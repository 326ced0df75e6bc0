package jp.co.renmeto.quiz_kit.view.setting

import android.content.Context
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * Base of the settings screens, which are built in code: each screen adds its preferences to an
 * empty root screen.
 */
abstract class BaseSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Shared with the reset dialogs so that only one runs at a time; released on every resume.
     */
    val clickLocker = ClickLocker()

    abstract fun addScreenPreferences(preferenceScreen: PreferenceScreen)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        // rootKey is not used: every screen is built whole by addScreenPreferences.
        preferenceScreen = screen
        addScreenPreferences(screen)
    }

    override fun onResume() {
        super.onResume()
        // Released on every return, so a lock taken before the screen was left never keeps the
        // reset dialogs blocked.
        clickLocker.unlock()
    }

    /**
     * The sound on/off switch, stored under GR's key and applied to GR at once. The sound screen
     * also has the volumes of the BGM and of the question sounds; among other settings the switch
     * gets its own category.
     */
    fun addSoundSettings(screen: PreferenceScreen, isSoundScreen: Boolean) {
        val context = screen.context
        val soundSwitch = SwitchPreferenceCompat(context)
        soundSwitch.key = GR.SOUND_ON_OFF_KEY
        soundSwitch.title = "サウンド"
        // Used only while nothing is stored under the key.
        soundSwitch.setDefaultValue(true)
        // A switch always hands its new value over as a Boolean.
        soundSwitch.setOnPreferenceChangeListener { _, newValue ->
            GR.getInstance().setIsSoundOn(context, newValue as Boolean)
            // Returning true lets the switch store the new value under its key.
            true
        }
        if (isSoundScreen) {
            screen.addPreference(soundSwitch)
            screen.addPreference(volumePreference(context, "BGMの音量", BGMSoundVolume.KEY,
                BGMSoundVolume.currentValue(context).name, BGMSoundVolume.entries.map { it.name }))
            screen.addPreference(volumePreference(context, "問題の音声の音量", QuestionSoundVolume.KEY,
                QuestionSoundVolume.currentValue(context).name, QuestionSoundVolume.entries.map { it.name }))
        } else {
            // The category is added to the screen first, since a group has no preference manager
            // until it is attached.
            val category = PreferenceCategory(context)
            category.title = "サウンド"
            screen.addPreference(category)
            category.addPreference(soundSwitch)
        }
    }

    /**
     * A volume list (off, low, middle, high) stored by the volume's name under key; GR reads the
     * new volume at once.
     */
    private fun volumePreference(context: Context, title: String, key: String, current: String, values: List<String>): ListPreference =
        ListPreference(context).apply {
            this.key = key
            this.title = title
            entries = arrayOf("オフ", "小", "中", "大")
            // entries and entryValues pair up by position, so the volume type must list its values
            // in the order off, low, middle, high.
            entryValues = values.toTypedArray()
            // The current volume is the default, used only while nothing is stored under the key.
            setDefaultValue(current)
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            setOnPreferenceChangeListener { _, newValue ->
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, newValue as String).commit()
                GR.getInstance().updateVolume(context)
                // true lets the list store the value too and update its summary.
                true
            }
        }
}
