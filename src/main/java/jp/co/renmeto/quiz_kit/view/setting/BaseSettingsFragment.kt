package jp.co.renmeto.quiz_kit.view.setting

import android.os.Bundle
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.model.common.GR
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
        preferenceScreen = screen
        addScreenPreferences(screen)
    }

    override fun onResume() {
        super.onResume()
        clickLocker.unlock()
    }

    /**
     * The sound on/off switch, stored under GR's key and applied to GR at once. On the sound screen
     * it stands alone; among other settings it gets its own category.
     */
    fun addSoundSettings(screen: PreferenceScreen, isSoundScreen: Boolean) {
        val context = screen.context
        val soundSwitch = SwitchPreferenceCompat(context)
        soundSwitch.key = GR.SOUND_ON_OFF_KEY
        soundSwitch.title = "サウンド"
        soundSwitch.setDefaultValue(true)
        soundSwitch.setOnPreferenceChangeListener { _, newValue ->
            GR.getInstance().setIsSoundOn(context, newValue as Boolean)
            true
        }
        if (isSoundScreen) {
            screen.addPreference(soundSwitch)
        } else {
            val category = PreferenceCategory(context)
            category.title = "サウンド"
            screen.addPreference(category)
            category.addPreference(soundSwitch)
        }
    }
}
