/*
 * Builds the settings screen in code by appending preference categories to the root screen passed
 * to this override of SoundSettingsFragment.addScreenPreferences. Each section appears only when
 * its check passes: the StudyCast feature, a boolean resource for handwriting recognition, the
 * AppConfig flashcard flag, and billing or privacy-policy flags on the resource gateway. Sections
 * show in the order they are added. Most entries are bare preference screens whose click listeners
 * open an activity, a URL or a dialog and return true to mark the click handled. Switch and list
 * entries instead store their values under their keys.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

import util.AppFlags

import navigation.ActivityNavigator

import config.AppConfig

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.feature.StudyCastConnectionFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLatency
import jp.co.renmeto.quiz_kit.model.study.TegakiRecognitionLevel
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity

class AppSettingsFragment : SoundSettingsFragment() {
    /**
     * Shared gateway that supplies the billing and privacy-policy flags, the transaction title and
     * the transaction URL used below.
     */
    private val resourceGateway: ResourceGateway = ResourceGatewayImpl.shared

    /**
     * Add order sets on-screen order: StudyCast, sound, handwriting, app-type reset, flashcard
     * reset, then information last.
     */
    override fun addScreenPreferences(root: PreferenceScreen) {
        if (StudyCastConnectionFeature.enabled(root.context)) {
            addStudyCastSection(root)
        }
        addSoundSettings(root, false)
        if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
            addTegakiRecognitionSection(root)
        }
        // The app type may return null, in which case no reset category is added.
        val resetSetting: PreferenceCategory? = AppRegistry.app.appType.createResetSettings(this, root)
        if (resetSetting != null) {
            root.addPreference(resetSetting)
        }
        if (AppConfig.shared().isAnkicardEnabled) {
            addFlashcardResetSection(root)
        }
        addInformationSection(root)
    }

    private fun addInformationSection(root: PreferenceScreen) {
        val informationCategory = PreferenceCategory(root.context)
        informationCategory.setTitle(R.string.qk_settings_information)
        root.addPreference(informationCategory)
        // The transaction entry is added only when billing is enabled. The license entry is always
        // added, and the version entry always ends the category.
        if (resourceGateway.billingEnabled) {
            val transaction: PreferenceScreen = createTransactionScreen(root)
            informationCategory.addPreference(transaction)
        }
        val license: PreferenceScreen = createLicenseScreen(root)
        informationCategory.addPreference(license)
        if (resourceGateway.privacyPolicyEnabled) {
            val privacyPolicy: PreferenceScreen = createPrivacyPolicyScreen(root)
            informationCategory.addPreference(privacyPolicy)
        }
        addVersionPreference(informationCategory)
    }

    private fun createLicenseScreen(root: PreferenceScreen): PreferenceScreen {
        val screen = preferenceManager.createPreferenceScreen(root.context)
        screen.setTitle("License")
        // Opens TextActivity with the title and license text passed as extras under the quiz_kit
        // keys. Returning true marks the click as handled.
        screen.setOnPreferenceClickListener { it: Preference? ->
            val intent = Intent(activity, TextActivity::class.java)
            intent.putExtra("jp.co.renmeto.quiz_kit.title_name", "License")
            intent.putExtra("jp.co.renmeto.quiz_kit.text", licenseText)
            startActivity(intent)
            true
        }
        return screen
    }

    private val licenseText: String
        get() {
            var text = getString(R.string.qk_settings_sound_copyright_text)
            if (resources.getBoolean(R.bool.qk_feature_tegaki_enabled)) {
                text += ("\n\n"
                        + getString(R.string.qk_settings_kanji_stroke_font_copyright))
            }
            text += ("\n\n"
                    + resources
                .getString(R.string.qk_settings_apache_licence_2_0))
            return text
        }

    /**
     * Entry present only when privacyPolicyEnabled. A click hands off to ActivityNavigator with
     * the fragment's context.
     */
    private fun createPrivacyPolicyScreen(root: PreferenceScreen): PreferenceScreen {
        val screen = preferenceManager.createPreferenceScreen(root.context)
        screen.setTitle(resources.getString(R.string.qk_privacy_policy))
        screen.setOnPreferenceClickListener { it: Preference? ->
            ActivityNavigator
                .openPrivacyPolicy(requireContext())
            true
        }
        return screen
    }

    /**
     * Flashcard category with a single reset entry. Nothing changes until the user confirms in the
     * dialog.
     */
    private fun addFlashcardResetSection(root: PreferenceScreen) {
        val resetCategory = PreferenceCategory(root.context)
        resetCategory.setTitle("暗記カード")
        root.addPreference(resetCategory)
        val resetConnection = preferenceManager.createPreferenceScreen(root.context)
        resetConnection.setTitle("暗記カードのリセット")
        // Yes calls reset and then save on the shared ankicard model, then shows a second dialog
        // reporting completion. No closes the dialog without touching the model.
        resetConnection.setOnPreferenceClickListener { it: Preference? ->
            AlertDialog.Builder(resetConnection.context)
                .setMessage("暗記カードの振り分け状態をリセットしますか？")
                .setPositiveButton(resetConnection.context.getString(R.string.qk_yes)) { _: DialogInterface?, _: Int ->
                    AppRegistry.ankicardModel.reset()
                    AppRegistry.ankicardModel.save()
                    AlertDialog.Builder(resetConnection.context)
                        .setMessage("暗記カードの振り分け状態をリセットしました")
                        .setPositiveButton(R.string.qk_ok, null)
                        .show()
                }
                .setNegativeButton(resetConnection.context.getString(R.string.qk_no), null)
                .show()
            true
        }
        root.addPreference(resetConnection)
    }


    private fun addStudyCastSection(root: PreferenceScreen) {
        val connectionCategory = PreferenceCategory(root.context)
        connectionCategory.setTitle("StudyCast連携")
        root.addPreference(connectionCategory)
        val connectionSwitch = SwitchPreferenceCompat(root.context)
        // Key and default value both come from the connection object. If connection is null, both
        // are null and the change callback below is skipped through the safe call.
        connectionSwitch.key = StudyCastConnectionFeature.connection?.sharedPreferencesOnOffKey
        connectionSwitch.setTitle("StudyCast連携")
        connectionSwitch.setDefaultValue(StudyCastConnectionFeature.connection?.isConnected)
        connectionSwitch.setSummaryOn("オン")
        connectionSwitch.setSummaryOff("オフ")
        // The switch delivers its new state as a Boolean, which is forwarded to the connection.
        // Returning true lets the preference store the new value.
        connectionSwitch.setOnPreferenceChangeListener { _, on ->
            StudyCastConnectionFeature.connection?.updateConnectingToStudyCast(requireContext(), on as Boolean)
            true
        }
        connectionCategory.addPreference(connectionSwitch)
    }

    /**
     * Adds two list preferences: recognition level and recognition latency. For each, the entries
     * and entry values come from matching helpers, so the shown labels and stored values pair up
     * by index.
     */
    private fun addTegakiRecognitionSection(root: PreferenceScreen) {
        val recognitionCategory = PreferenceCategory(root.context)
        recognitionCategory.setTitle(R.string.qk_settings_tegaki_recognition)
        root.addPreference(recognitionCategory)
        val recognitionLevel: Preference =
            ListPreference(root.context)
        // This cast always succeeds because the value was just built as a ListPreference.
        val recognitionLevelList = recognitionLevel as ListPreference
        // The level is stored under the fully qualified class name of TegakiRecognitionLevel.
        recognitionLevelList.key = TegakiRecognitionLevel::class.java.name
        recognitionLevelList.setTitle(R.string.qk_settings_tegaki_recognition_level)
        // The summary shows the current level's string resource at build time. The default is the
        // same current value, as a string.
        recognitionLevelList
            .setSummary(
                TegakiRecognitionLevel.currentValue(root.context)
                    .resID
            )
        recognitionLevelList.setDefaultValue(
            TegakiRecognitionLevel.currentValue(root.context)
                .toString()
        )
        recognitionLevelList
            .setEntries(
                TegakiRecognitionLevel.entryStrings(
                    root.context
                ).toTypedArray()
            )
        recognitionLevelList
            .setEntryValues(TegakiRecognitionLevel.valueStrings().toTypedArray())
        val recognitionLatency: Preference =
            ListPreference(root.context)
        val recognitionLatencyList = recognitionLatency as ListPreference
        recognitionLatencyList.key = TegakiRecognitionLatency.KEY
        recognitionLatencyList.setTitle(R.string.qk_settings_tegaki_recognition_latency)
        // Unlike the level list, the latency default comes from defaultValue, while the summary
        // shows the name of currentValue.
        recognitionLatencyList
            .setDefaultValue(
                TegakiRecognitionLatency.defaultValue(
                    recognitionLatencyList.context
                ).toString()
            )
        recognitionLatencyList.setSummary(
            TegakiRecognitionLatency.Companion.currentValue(
                root.context
            )
                .getName(root.context)
        )
        recognitionLatencyList
            .setEntries(
                TegakiRecognitionLatency.entryStrings(
                    root.context
                ).toTypedArray()
            )
        recognitionLatencyList
            .setEntryValues(TegakiRecognitionLatency.valueStrings().toTypedArray())
        recognitionCategory.addPreference(recognitionLevelList)
        recognitionCategory.addPreference(recognitionLatencyList)
    }

    private fun createTransactionScreen(root: PreferenceScreen): PreferenceScreen {
        val screen = preferenceManager.createPreferenceScreen(root.context)
        screen.setTitle(resourceGateway.getString(R.string.qk_transaction))
        // A click opens the gateway's transaction URL through AppFlags.openUrl, passing both
        // boolean flags as true.
        screen.setOnPreferenceClickListener { it: Preference? ->
            AppFlags
                .openUrl(
                    requireContext(),
                    resourceGateway.transactionURL,
                    true,
                    true
                )
            true
        }
        return screen
    }

    /**
     * Display-only row: its summary is the readable version name built from the app name string.
     * Setting it non-selectable stops it from responding to taps.
     */
    private fun addVersionPreference(category: PreferenceCategory) {
        val preference = preferenceManager.createPreferenceScreen(category.context)
        preference.setTitle(R.string.qk_version_information)
        preference
            .setSummary(
                AppRegistry.app
                    .getHumanReadbleVersionName(
                        category.context,
                        category.context.getString(R.string.qk_app_name)
                    )
            )
        preference.setSelectable(false)
        category.addPreference(preference)
    }
}
