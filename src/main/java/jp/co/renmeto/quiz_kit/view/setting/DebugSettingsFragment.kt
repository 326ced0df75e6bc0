/*
 * Builds a debug settings screen on top of the sound settings. addScreenPreferences adds, in
 * order, an optional menu UI picker, a general category, an optional longest-question category and
 * any section the app type returns. Most rows are click-only entries whose listeners open another
 * screen or run an action. buildDebugInfo builds a plain-text report of screen metrics, memory and
 * ad spots, and showTextScreen passes that report to TextActivity through intent extras. The
 * picker sends its choice straight to the remote config use case and does not store it in
 * preferences.
 */
package jp.co.renmeto.quiz_kit.view.setting

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Debug
import androidx.annotation.DrawableRes
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import app.ui.helpers.ChallengeLauncher
import util.AppFlags
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.feature.DebugLongestQuestionsFeature
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.model.study.SpecifiedQuiz
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import util.HelpDialogPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 設定画面(デバッグ用)
 */
class DebugSettingsFragment : SoundSettingsFragment() {
    /**
     * Its remoteConfig flag decides whether the menu UI picker is added at all.
     */
    private val appConfig: FeatureFlags = AppConfig.featureFlags
    private val remoteConfigUseCase = RemoteConfigUseCaseImpl.shared
    /**
     * Scope on the main dispatcher in which the advertising-info lookup runs before the form is
     * opened.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Builds the report by appending labelled sections to one string in a fixed order: screen
     * resources and metrics, system memory, native heap, Java heap, their sum, ad networks, then
     * enabled ad spots. Each size is shown formatted and again as raw bytes. It needs an attached
     * activity because it uses requireActivity and the activity's system service.
     */
    private fun buildDebugInfo(): String {
        var s = ""
        s += "【ScreenInformation】\n"
        // Prints the value each of these resource strings resolves to on this device and
        // configuration.
        val distributed = resources.getString(R.string.qk_values_distribution_check_string)
        s += "values-distribution:$distributed\n"
        val distributed2 = resources.getString(R.string.qk_values_distribution_check_string_with_h700dp)
        s += "values-distribution-with-h700dp:$distributed2\n"
        val splitPosition = AppFlags.getScreenSize(requireActivity().windowManager)
        s += "applicationFrame(${splitPosition.x},${splitPosition.y})\n"
        val width = ScreenMetrics.getShortSide()
        val height = ScreenMetrics.getLongSide()
        val p = ScreenMetrics.getDensity()
        val scaleWidth = ScreenMetrics.getScaleWidth()
        val scaleHeight = ScreenMetrics.getScaleHeight()
        val pDipScaleWidth = ScreenMetrics.getScaleWidthDensity()
        val pDipScaleHeight = ScreenMetrics.getScaleHeightDensity()
        // Each side is printed raw and again divided by the density value p.
        s += "width=${width}(${width/p}), height=${height}(${height/p}) density=$p, scale_factor(${scaleWidth},${scaleHeight}),dip_scale_factor(${pDipScaleWidth},${pDipScaleHeight})\n"
        val small = getString(R.string.qk_debug_screen_size)
        val lowResolution = ScreenMetrics.isSmallScreen()
        // adjustForSmallScreen is probed with a fixed input of 20, so its output can be read
        // against that base.
        val fItAdj = ScreenMetrics.adjustForSmallScreen(20)
        s += "screenSize=${small}, isSmall=${lowResolution} fitP(20)=${fItAdj}\n"
        s += "【リナックスヒープ】\n"
        val mm = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo().also {
            mm.getMemoryInfo(it)
        }
        // availMem is the system's available memory in bytes, lowMemory tells whether the system
        // considers memory low, and threshold is the level at which it does.
        val availableSizeInByte = memoryInfo.availMem
        s += "空きサイズ:${HelpDialogPrefs.formatSize(availableSizeInByte)}($availableSizeInByte)\n"
        s += "低メモリ?:${memoryInfo.lowMemory}\n"
        s += "低メモリまでのメモリ:${HelpDialogPrefs.formatSize(memoryInfo.threshold)}(${memoryInfo.threshold}))\n"
        s += "\n"
        s += "【ネイティブヒープ】\n"
        val muc = Debug.getNativeHeapAllocatedSize()
        s += "利用サイズ:${HelpDialogPrefs.formatSize(muc)}($muc)\n"
        s += "\n"
        val runtime = Runtime.getRuntime()
        // Java heap in use is total minus free; for example, a total of 64 MB with 24 MB free
        // gives 40 MB used. maxMemory is the ceiling the heap may grow to.
        val muc2 = runtime.totalMemory() - runtime.freeMemory()
        val mmax2 = runtime.maxMemory()

        s += "【Javaヒープ】\n"
        s += "利用サイズ:${HelpDialogPrefs.formatSize(muc2)}($muc2)\n"
        s += "最大サイズ:${HelpDialogPrefs.formatSize(mmax2)}($mmax2)\n"
        s += "【アプリケーションヒープ(ネイティブヒープ＋Javaヒープ】\n"
        // This is the sum of the native and Java figures above, not a separate measurement.
        val ttMem = muc + muc2
        s += "利用サイズ:${HelpDialogPrefs.formatSize(ttMem)}($ttMem)\n"
        s += "【AdSettings】\n"
        s += "広告設定\n"
        s += "登録ネットワーク\n"
        for (network in Ad.adNetworks) {
            s += "${network.name}\n"
        }
        // Only spots whose enabled flag is true are listed. mutableMapOf keeps insertion order, so
        // spots print in the order they are checked below. If none are enabled, both SpotIds
        // headings print with nothing beneath them.
        val dict = mutableMapOf<String, AdSpot>()
        val adManager = AppRegistry.adManager
        if (adManager.splashInterstitialAdSpot.enabled)
            dict["SplashInterstitial"] = adManager.splashInterstitialAdSpot
        if (adManager.challengeResultBannerAdSpot.enabled)
            dict["ChallengeResultBanner"] = adManager.challengeResultBannerAdSpot
        if (adManager.footerBannerAdSpot.enabled)
            dict["FooterBanner"] = adManager.footerBannerAdSpot
        if (adManager.moreAppsBannerAdSpot.enabled)
            dict["MoreAppsBanner"] = adManager.moreAppsBannerAdSpot
        if (adManager.subjectMoreAppsBannerAdSpot.enabled)
            dict["SubjectMoreAppsBanner"] = adManager.subjectMoreAppsBannerAdSpot
        if (adManager.movieRewardAdSpot.enabled)
            dict["MovieReward"] = adManager.movieRewardAdSpot
        if (adManager.nextWallAdSpot.enabled)
            dict["NextWall"] = adManager.nextWallAdSpot
        if (adManager.retryWallAdSpot.enabled)
            dict["RetryWall"] = adManager.retryWallAdSpot
        if (adManager.menuCellNative.enabled)
            dict["MenuCellNative"] = adManager.menuCellNative
        if (adManager.menuCell2Native.enabled)
            dict["MenuCell2Native"] = adManager.menuCell2Native
        if (adManager.finishInterstitialAdSpot.enabled)
            dict["FinishInterstitial"] = adManager.finishInterstitialAdSpot
        s += "◇SpotIds(Release)\n"
        // The Release list prints each spot through its toString, while the Debug list below
        // prints its testSpotID.
        for ((key, spot) in dict) {
            s += "${key}:$spot\n"
        }
        s += "◇SpotIds(Debug)\n"
        for ((key, spot) in dict) {
            s += "${key}:${spot.testSpotID}\n"
        }
        return s
    }

    /**
     * Overrides the parent without calling it, so no sound entries are added here. The call order
     * sets the order of sections on screen.
     */
    override fun addScreenPreferences(preferenceScreen: PreferenceScreen) {
        createMenuUiVersionPicker(preferenceScreen)
        createGeneralSettings(preferenceScreen)
        // The longest questions come from an asset that only some builds ship (see the feature).
        if (DebugLongestQuestionsFeature.enabled(requireContext())) {
            createLongestQuestionSettings(preferenceScreen)
        }
        // If the app type returns null, no extra section is added.
        AppRegistry.app.appType.createDebugSettings(this, preferenceScreen)?.let {
            preferenceScreen.addPreference(it)
        }
    }

    /**
     * Each entry is a nested preference screen used only as a clickable row, and each listener
     * that returns returns true to mark the click as handled.
     */
    private fun createGeneralSettings(preferenceScreen: PreferenceScreen) {
        // カテゴリの作成
        val category = PreferenceCategory(preferenceScreen.context).apply {
            title = "一般"
        }
        preferenceScreen.addPreference(category)
        preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
            title = "RegisterAdMobTestID"
            setOnPreferenceClickListener {
                // The form address is built and opened only after the advertising info returns. It
                // is filled with the ad ID, the OS release and a brand/manufacturer/model/product
                // string.
                mainScope.launch {
                    val adManager = AppRegistry.adManager
                    val advertId = adManager.getAdvertisingInfo(context)
                    // Falls back to an empty string if RELEASE is null.
                    val osVersion = android.os.Build.VERSION.RELEASE ?: ""
                    val device = "${android.os.Build.BRAND}/${android.os.Build.MANUFACTURER}/${android.os.Build.MODEL}/${android.os.Build.PRODUCT}"
                    val url =
                        "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=pp_url&entry.1047257159=${advertId}&entry.1415270752=android&entry.1290446800=${osVersion}&entry.312223428=${device}"
                    AppFlags.openUrl(context, url, false, false)
                }
                true
            }
        }.also { category.addPreference(it) }
        preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
            title = "DebugInformation"
            setOnPreferenceClickListener {
                // The report is built at click time, so memory figures reflect the moment of the
                // tap.
                showTextScreen("デバッグ情報", buildDebugInfo(), R.drawable.drawable_test)
                true
            }
        }.also { category.addPreference(it) }
        preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
            title = "AdMobMediationTestSuite"
            setOnPreferenceClickListener {
                // If the fragment has no activity, the click does nothing but is still reported as
                // handled.
                activity?.let {
                    val adManager = AppRegistry.adManager
                    adManager.openAdMobMediationTestSuite(it)
                }
                true
            }
        }.also { category.addPreference(it) }
        preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
            title = "強制クラッシュ"
            setOnPreferenceClickListener {
                // Throws from the click listener; nothing in this code catches it.
                throw java.lang.RuntimeException("Test Crash")
            }
        }.also { category.addPreference(it) }
        preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
            title = "FirebaseRemoteConfig"
            // The summary reflects the enabled state when the screen is built and is not refreshed
            // afterwards.
            summary = if (FirebaseRemoteConfigFeature.enabled(context)) {
                "有効状態:enabled"
            } else {
                "有効状態:disabled"
            }
            setOnPreferenceClickListener {
                // Passing 0 as topImage makes showTextScreen leave out the image extra.
                showTextScreen("FirebaseRemoteConfig", FirebaseRemoteConfigFeature.values.toString(), 0)
                true
            }
        }.also { category.addPreference(it) }
    }

    /**
     * Adds one row per section returned by loadLongestQuestions; if the list is empty, the
     * category is added with no rows. A click starts a challenge built from that section's
     * question paths.
     */
    private fun createLongestQuestionSettings(preferenceScreen: PreferenceScreen) {
        // カテゴリの作成
        val category = PreferenceCategory(preferenceScreen.context).apply {
            title = "最長問題確認"
        }
        preferenceScreen.addPreference(category)
        DebugLongestQuestionsFeature.loadLongestQuestions(requireContext()).forEach { quizBaseSection ->
            preferenceManager.createPreferenceScreen(preferenceScreen.context).apply {
                title = quizBaseSection.name
                setOnPreferenceClickListener {
                    ChallengeLauncher.launchChallenge(context, SpecifiedQuiz.makeSpecifiedQuizFrom(quizBaseSection.questionPaths))
                    true
                }
            }.also { category.addPreference(it) }
        }
    }

    /**
     * ChallengeList UIの選択　(デバッグ用)
     */
    private fun createMenuUiVersionPicker(preferenceScreen: PreferenceScreen) {
        // No picker is added unless remote config is on in the feature flags.
        if (!appConfig.remoteConfig) {
            return
        }
        // parameters holds labels and values holds raw values, kept index-aligned so entries[i]
        // pairs with entryValues[i].
        val parameters = mutableListOf<String>()
        val values = mutableListOf<String>()
        for (menuUIType in ChallengeListMenuUIType.values()) {
            parameters.add(menuUIType.title)
            values.add(menuUIType.rawValue.toString())
        }
        // RemoteConfig も追加
        parameters.add("RemoteConfig")
        // The extra RemoteConfig entry uses 99, which is also the preset below.
        values.add((99).toString())
        // 現在の値を参照
        var currentValue = (99).toString()
        remoteConfigUseCase.menuUIConfigForDebug?.let { config ->
            currentValue = config.rawValue.toString()
        }
        val p = ListPreference(preferenceScreen.context).apply {
            key = "menu_ui_version_picker"
            // Not persisted, so the selection lives only in the use case and is read back from
            // menuUIConfigForDebug each time the screen is built.
            isPersistent = false
            title = "ChallengeList UIバージョン"
            entries = parameters.toTypedArray()
            entryValues = values.toTypedArray()
            value = currentValue
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    val rawValue = (newValue as String).toInt()
                    val version = ChallengeListMenuUIType.fromRawValue(rawValue)
                    remoteConfigUseCase.setupForDebug(version)
                    true
                }
        }
        preferenceScreen.addPreference(p)
    }

    /**
     * Starts TextActivity with the title and text as extras; a topImage of 0 leaves the image
     * extra out.
     */
    private fun showTextScreen(title: String, text: String, @DrawableRes topImage: Int) {
        val intent = Intent(activity, TextActivity::class.java).apply {
            putExtra("jp.co.renmeto.quiz_kit.title_name", title)
            putExtra("jp.co.renmeto.quiz_kit.text", text)
            if (topImage != 0)
                putExtra("jp.co.renmeto.quiz_kit.image_id", topImage)
        }
        startActivity(intent)
    }
}
