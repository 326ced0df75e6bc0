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
    lateinit var app: ApplicationInformation
        private set

    val style2: Style
        get() = styleType.style

    lateinit var styleType: StyleType
        private set

    /**
     * Left publicly settable; applyUserData swaps it for the invalid manager when ads are removed.
     */
    lateinit var adManager: AdManager

    private lateinit var invalidAdManager: AdManager

    lateinit var tracker: AccessAnalysisTracker
        private set

    lateinit var viewSettings: ViewSettings
        private set

    lateinit var model: Model
        private set

    lateinit var ankicardModel: AnkicardModel
        private set

    class ViewSettings(context: Context) {
        /**
         * Two names select built-in styles, any other non-blank value is used as a stylesheet URL
         * in a link tag, and a blank value gives no CSS.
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
    }

    /**
     * The first matching keyword in the package name wins, in the order kanken, eiken, toeic,
     * gtec; with no match the list is empty.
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
        this.app = app
        this.styleType = styleType
        this.adManager = adManager
        // Wraps the real manager so that ad-free mode can switch to it later without losing the
        // original.
        this.invalidAdManager = InvalidAdManager(QuizApplication.self, adManager)
        this.tracker = tracker
        this.viewSettings = ViewSettings(context)
        this.model = Model(context, app, Subject.createSubjects(context, app.id))
        this.ankicardModel = if (AppConfig.instance.isUseAnkicard) {
            AnkicardModelLoader(context, app.id, UserDataRepositoryImpl.shared).load()
        } else {
            AnkicardModel.getNullAnkicardModel()
        }

        // Runs last, once adManager and invalidAdManager are both set, because it may replace one
        // with the other.
        this.applyUserData()
    }

    /**
     * Only ever turns ads off; once ad-free has switched the manager, calling this again does not
     * restore the real one.
     */
    fun applyUserData(userData: UserDataRepository = UserDataRepositoryImpl.shared) {
        if (userData.isEnableAdFree()) {
            this.adManager = this.invalidAdManager
        }
    }
}
