/*
 * Reads feature switches from the app's boolean, integer and int-array resources once, when the
 * instance is built, and exposes them through FeatureFlags. Ad-free and sound state are
 * exceptions: they are read at each call from the user data and global state. The companion holds
 * one lazily built instance over the application object, and every accessor, member or companion,
 * returns that same object.
 */
package config

import android.content.Context
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl

/**
 * The app's configuration, read once from its resources (qk_feature_*). AppConfig.shared is the
 * app's one instance; the other accessors are the names its callers use for it.
 */
class AppConfig(context: Context) : FeatureFlags {
    /**
     * Kept for the substring test in isKanken.
     */
    private val packageName = context.packageName
    private val r = context.resources

    override val deepLink = r.getBoolean(R.bool.qk_feature_deeplink_enabled)
    override val courseSelection = r.getBoolean(R.bool.qk_feature_course_selection_enabled)
    override val bookmark = r.getBoolean(R.bool.qk_feature_bookmarks_enabled)
    override val bookmarkHasSubject = r.getBoolean(R.bool.qk_feature_bookmarks_has_subject)
    override val testQuiz = r.getBoolean(R.bool.qk_feature_test_quiz_enabled)
    override val testQuizHasSubject = r.getBoolean(R.bool.qk_feature_test_quiz_has_subject)
    override val survival = r.getBoolean(R.bool.qk_feature_game_mode_enabled)
    override val remoteConfig = r.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)
    override val player = r.getBoolean(R.bool.qk_feature_question_player_enabled)
    /**
     * fromRawValue yields null for an integer it does not recognise, and CLASSIC is used then.
     */
    override val menuUIVersion = ChallengeListMenuUIType.fromRawValue(r.getInteger(R.integer.qk_feature_menu_ui_version))
        ?: ChallengeListMenuUIType.CLASSIC
    override val awardCertificateOnNavBar =
        r.getBoolean(R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar)
    override val moreAppsHasSubject = r.getBoolean(R.bool.qk_feature_more_apps_has_subject)
    override val descriptionIsInCenter = r.getBoolean(R.bool.qk_drill_quiz_cell_is_description_in_center)
    /**
     * getIntArray returns an IntArray; toList copies it into the List<Int> that the interface
     * declares.
     */
    override val tegakiMemoDisabledSubjectIndices =
        r.getIntArray(R.array.qk_feature_tegaki_memo_disabled_subject_indices).toList()
    override val questionResultEnableParentViewUserInteraction =
        r.getBoolean(R.bool.qk_feature_question_result_enable_parent_view_user_interaction)
    override val answerViewWithDragHandleBarEnabled =
        r.getBoolean(R.bool.qk_feature_answer_view_with_drag_handle_bar_enabled)
    override val isUseAnkicard = r.getBoolean(R.bool.qk_feature_ankicard_enabled)
    override val isResultWebViewEnabled = r.getBoolean(R.bool.qk_feature_html_challenge_result_enabled)

    /**
     * These six values are private and reached only through the is...Enabled() methods below.
     * billing answers isStoreEnabled.
     */
    private val animation = r.getBoolean(R.bool.qk_feature_animation_enabled)
    private val ruby = r.getBoolean(R.bool.qk_feature_ruby_text_enabled)
    private val moreApps = r.getBoolean(R.bool.qk_feature_more_apps_enabled)
    private val tegaki = r.getBoolean(R.bool.qk_feature_tegaki_enabled)
    private val tegakiMemo = r.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)
    private val billing = r.getBoolean(R.bool.qk_feature_billing_enabled)

    override fun isAnimationEnabled() = animation
    override fun isRubyEnabled() = ruby
    override fun isMoreAppsEnabled() = moreApps
    override fun isTegakiEnabled() = tegaki
    override fun isTegakiMemoEnabled() = tegakiMemo
    override fun isStoreEnabled() = billing

    /** Kanken (kanji test) apps, known by their package name as in AppRegistry.getTrademarkStrings. */
    override fun isKanken() = packageName.contains("kanken")

    /**
     * Not cached: it reads the user data repository on every call, so a change there shows at the
     * next call without rebuilding the config.
     */
    override fun isAdFree() = UserDataRepositoryImpl.shared.isEnableAdFree

    /**
     * Also live: the inverse of the global sound setting at the moment of the call.
     */
    override fun isSoundMuted() = !GR.getInstance().isSoundOn

    fun featureFlags(): FeatureFlags = this

    /**
     * The JvmName renames the JVM getter to featureFlagsValue. The member function featureFlags()
     * keeps its own name.
     */
    val featureFlags: FeatureFlags
        @JvmName("featureFlagsValue") get() = this

    fun currentFeatures(): FeatureFlags = this

    companion object {
        /**
         * Built on first use from QuizApplication.self, which must already be set when any
         * accessor is first called. lazy is synchronized by default, so concurrent first calls
         * still build a single instance.
         */
        val shared: AppConfig by lazy { AppConfig(QuizApplication.self) }

        fun shared(): AppConfig = shared

        /**
         * Without the JvmName, this getter would compile to getInstance() and clash with the
         * getInstance() function below.
         */
        val instance: AppConfig
            @JvmName("instanceValue") get() = shared

        fun instance(): AppConfig = shared

        fun getInstance(): AppConfig = shared

        /**
         * Without the JvmName, this getter would compile to getFeatureFlags() and clash with the
         * getFeatureFlags() function below.
         */
        val featureFlags: FeatureFlags
            @JvmName("featureFlagsValue") get() = shared

        fun featureFlags(): FeatureFlags = shared

        fun getFeatureFlags(): FeatureFlags = shared

        val features: FeatureFlags
            get() = shared

        fun features(): FeatureFlags = shared

        fun get(): FeatureFlags = shared

        fun current(): FeatureFlags = shared

        fun defaultFeatures(): FeatureFlags = shared
    }
}
