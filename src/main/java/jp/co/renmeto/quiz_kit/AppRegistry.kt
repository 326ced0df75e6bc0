/*
 * Holds the app state for the whole process: app information, style, ad manager, tracker, view
 * settings and the study and ankicard models. initialize sets all of them, and code reads them
 * through properties or Java-style getters. initialize must run before any read, because reading a
 * lateinit field earlier throws. After that, applyUserData replaces the ad manager with a no-ad
 * wrapper when the stored user data turns ad-free on.
 */
package jp.co.renmeto.quiz_kit

import android.content.Context
import ankicard.AnkicardModelLoader
import config.AppConfig
import jp.co.renmeto.quiz_kit.ad.AdManager
import jp.co.renmeto.quiz_kit.ad.InvalidAdManager
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcStyles

object AppRegistry {
    /**
     * The JVM getter is renamed so it does not clash with the explicit getApp below, which keeps
     * that name for Java callers.
     */
    @get:JvmName("appValue")
    lateinit var app: ApplicationInformation
        private set

    fun getApp(): ApplicationInformation = app

    /** The app information under the name some screens use. */
    val config: ApplicationInformation
        get() = app

    val shared: AppRegistry
        get() = this

    /**
     * Not cached: each read goes to UserDataRepositoryImpl.shared.
     */
    val userData: UserDataRepository
        get() = UserDataRepositoryImpl.shared

    /**
     * style, soundResources and style2 all resolve through styleType, so they always match it.
     */
    @get:JvmName("styleValue")
    val style: Style
        get() = styleType.style

    fun getStyle(): Style = style

    /** The style also names the sounds of the menus. */
    val soundResources: Style
        get() = styleType.style

    val style2: Style
        get() = styleType.style

    lateinit var styleType: StyleType
        private set

    /**
     * The setter is public, unlike most fields here, and applyUserData may replace the value after
     * initialize.
     */
    @get:JvmName("adManagerValue")
    lateinit var adManager: AdManager

    fun getAdManager(): AdManager = adManager

    /**
     * Built once in initialize around the configured ad manager, so swapping to it again yields
     * the same object.
     */
    private lateinit var invalidAdManager: AdManager

    lateinit var tracker: AccessAnalysisTracker
        private set

    @get:JvmName("viewSettingsValue")
    lateinit var viewSettings: ViewSettings
        private set

    fun getViewSettings(): ViewSettings = viewSettings

    lateinit var model: Model
        private set

    @get:JvmName("ankicardModelValue")
    lateinit var ankicardModel: AnkicardModel
        private set

    fun getAnkicardModel(): AnkicardModel = ankicardModel

    class ViewSettings(context: Context) {
        /**
         * The resource value picks the head HTML. "html_mc_default" and "shikaku" select built-in
         * styles. Any other non-blank value becomes a stylesheet link with that value as its href,
         * so "a.css" gives href='a.css'. A blank value gives an empty string.
         */
        var css = context.getString(R.string.qk_env_view_settings_challenge_css).let { css ->
            when (css) {
                "html_mc_default" -> HtmlMcStyles.getHtmlMcStyle()
                "shikaku" -> HtmlMcStyles.getShikakuStyle()
                else -> if (css.isNotBlank()) {
                    "<link rel='stylesheet' type='text/css' href='$css'>"
                } else {
                    ""
                }
            }
        }
            private set

        /** The head HTML (style sheet) of the challenge web views. */
        fun headHtml(): String = css

        /**
         * headHtml, getHeadHtml and getHtmlHeader all return the same string.
         */
        fun getHeadHtml(): String = css

        fun getHtmlHeader(): String = css
    }

    /**
     * Returns the title and text string resource IDs for the first exam word found in the package
     * name. The words are checked in the order kanken, eiken, toeic, gtec, and a name containing
     * none of them gives an empty list.
     */
    fun getTrademarkStrings(context: Context): List<Int> {
        context.packageName!!.let {
            if (it.contains("kanken")) {
                return listOf(R.string.qk_trademark_kanken_title, R.string.qk_trademark_kanken_text)
            }

            if (it.contains("eiken")) {
                return listOf(R.string.qk_trademark_eiken_title, R.string.qk_trademark_eiken_text)
            }

            if (it.contains("toeic")) {
                return listOf(R.string.qk_trademark_toeic_title, R.string.qk_trademark_toeic_text)
            }

            if (it.contains("gtec")) {
                return listOf(R.string.qk_trademark_gtec_title, R.string.qk_trademark_gtec_text)
            }
        }

        return emptyList()
    }

    // 全アプリ共通のアプリ情報の初期化
    @Synchronized fun initialize(context: Context, app: ApplicationInformation, styleType: StyleType, adManager: AdManager, tracker: AccessAnalysisTracker) {
        // Order matters: the wrapper needs adManager and QuizApplication.self, which onCreate sets
        // before calling here, and applyUserData runs last so it sees both managers.
        this.app = app
        this.styleType = styleType
        this.adManager = adManager
        this.invalidAdManager = InvalidAdManager(QuizApplication.self, adManager)
        this.tracker = tracker
        this.viewSettings = ViewSettings(context)
        this.model = Model(context, app, Subject.createSubjects(context, app.id))
        // When ankicard is not used, the null ankicard model is stored so the field is still set.
        this.ankicardModel = if (AppConfig.instance.isUseAnkicard) {
            AnkicardModelLoader(context, app.id, UserDataRepositoryImpl.shared).load()
        } else {
            AnkicardModel.getNullAnkicardModel()
        }

        this.applyUserData()
    }

    /**
     * The swap only goes one way: user data without ad-free leaves the current manager, so a
     * manager that was already swapped stays the no-ad one.
     */
    fun applyUserData(userData: UserDataRepository = UserDataRepositoryImpl.shared) {
        if (userData.isEnableAdFree) {
            this.adManager = this.invalidAdManager
        }
    }

    /**
     * Applies the stored user data again, after a purchase was saved.
     */
    fun refresh() {
        applyUserData()
    }
}
