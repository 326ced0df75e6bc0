/*
 * Robolectric tests start on the first menu screen through a Compose rule, then follow each
 * activity it opens by hand. launchNext takes the intent Robolectric recorded, checks where it
 * points and builds that activity with it. screenOf reaches the preference screen of the settings
 * activity, and find searches it by title. A setting counts as kept when a second
 * SettingsActivity, built from the first one's intent, shows the changed value.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings, the sound item, the licence text page and the HTML menu pages, reached from the first
 * menu screen (the Compose subject list: its navigation icon opens the gear menu).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val rule = createAndroidComposeRule<DrillStudySubjectGroupActivity>()

    /** Starts the activity that the last action asked for. */
    private fun launchNext(expected: Class<out Activity>): Activity {
        // Robolectric queues started intents and nextStartedActivity takes the oldest off the
        // queue, so each call uses up one intent and a second call for the same tap finds nothing.
        val intent = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(expected.name, intent.component?.className)
        // setup runs the whole creation lifecycle, and idling the main looper then runs what was
        // posted during it, so the caller sees a finished screen.
        val activity = Robolectric.buildActivity(expected, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Depth first: each child is tested by title before its own children are searched, and the
     * first match wins; the result is null when nothing under the group matches.
     */
    private fun PreferenceGroup.find(title: String): Preference? =
        (0 until preferenceCount).map { getPreference(it) }.firstNotNullOfOrNull {
            if (it.title == title) it else (it as? PreferenceGroup)?.find(title)
        }

    /**
     * single() throws unless the activity holds exactly one fragment, so this fits only settings
     * screens made of one PreferenceFragmentCompat.
     */
    private fun screenOf(settings: Activity) =
        ((settings as AppCompatActivity).supportFragmentManager.fragments.single() as PreferenceFragmentCompat).preferenceScreen

    private fun openFromGearMenu(entry: String): Activity {
        // The "Back" navigation icon of the subject list opens the gear menu; both settings
        // entries lead to SettingsActivity, hence the fixed class.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText(entry).performClick()
        return launchNext(SettingsActivity::class.java)
    }

    @Test
    fun gearMenuOpensTheSettingsWhoseSoundSwitchIsKeptAndTheLicencePage() {
        // One click on the switch turns sound off, so the check below also shows that sound was on
        // at the start of this test.
        val settings = openFromGearMenu("設定")
        screenOf(settings).findPreference<SwitchPreferenceCompat>(GR.SOUND_ON_OFF_KEY)!!.performClick()
        assertFalse(GR.getInstance().isSoundOn)
        // opened again, the screen shows the stored setting
        val again = Robolectric.buildActivity(SettingsActivity::class.java, settings.intent).setup().get()
        assertFalse(screenOf(again).findPreference<SwitchPreferenceCompat>(GR.SOUND_ON_OFF_KEY)!!.isChecked)

        // Looked up by title, not key, and through nested groups, because only the title is known
        // here.
        screenOf(settings).find("License")!!.performClick()
        val licence = launchNext(TextActivity::class.java)
        assertEquals("License", licence.title)
        assertTrue(licence.findViewById<TextView>(R.id.qk_text_text).text.contains("Apache License, Version 2.0"))
    }

    @Test
    fun debugBuildsReachTheDebugSettingsFromTheGearMenu() {
        // The flag is set before the tap that opens the gear menu, so the menu built by that tap
        // sees a debuggable app and offers the debug entry.
        rule.activity.applicationInfo.flags = rule.activity.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val settings = openFromGearMenu("デバッグ設定")
        assertEquals("デバッグ設定", settings.title)
        assertTrue(screenOf(settings).preferenceCount > 0)
    }

    @Test
    fun soundItemOpensTheSoundSettingsWhoseSwitchAndBgmVolumeAreKept() {
        // The first bar item is the sound item.
        rule.onNodeWithContentDescription("バーアイテム0").performClick()
        val sound = launchNext(SettingsActivity::class.java)
        val switch = screenOf(sound).findPreference<SwitchPreferenceCompat>(GR.SOUND_ON_OFF_KEY)!!
        switch.performClick()
        assertFalse(GR.getInstance().isSoundOn)
        // A second click turns sound back on, so each click flips the stored value.
        switch.performClick()
        assertTrue(GR.getInstance().isSoundOn)
        // callChangeListener only runs the preference's change listener and does not set the value
        // itself, so the rebuilt screen showing LOW proves that the listener stored it.
        screenOf(sound).findPreference<ListPreference>(BGMSoundVolume.KEY)!!.callChangeListener(BGMSoundVolume.LOW.name)
        // opened again, the screen shows the stored volume
        val again = Robolectric.buildActivity(SettingsActivity::class.java, sound.intent).setup().get()
        assertEquals(BGMSoundVolume.LOW.name, screenOf(again).findPreference<ListPreference>(BGMSoundVolume.KEY)!!.value)
    }

    @Test
    fun htmlMenuCellOpensItsPage() {
        rule.onNodeWithText("How to Use").performClick()
        val page = launchNext(HTMLActivity::class.java)
        assertEquals("How to Use", page.title)
        val base = page.findViewById<LinearLayout>(R.id.qk_base_linear_layout)
        // Exactly one WebView must sit directly in the base layout.
        val webView = (0 until base.childCount).map { base.getChildAt(it) }.filterIsInstance<WebView>().single()
        assertEquals("file:///android_asset/data_html/howto_en.html", shadowOf(webView).lastLoadedUrl)
        // This check ensures the loaded URL names an asset that exists. With no locale qualifier
        // the test runs in English, hence the _en page.
        assertTrue(page.assets.list("data_html")!!.contains("howto_en.html"))
    }
}
