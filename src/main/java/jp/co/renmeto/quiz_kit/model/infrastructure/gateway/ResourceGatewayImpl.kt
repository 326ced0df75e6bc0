/*
 * Supplies the app's flags, texts, numbers and lists by reading Android resources through one
 * lazily built shared instance. The resources argument is nullable, so each read resolves to the
 * Resources? extensions in ResourceGatewayKt, and a null argument yields placeholder values
 * instead of a crash. Properties differ in when they read. Plain initialisers read once at
 * construction, in declaration order. get() properties read again on every access. by lazy
 * properties read on first access and then keep that value.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

import android.content.res.Resources

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * The default argument takes the application context's resources, so a no-argument construction
 * needs QuizApplication already created; passing null gives the fallback values.
 */
class ResourceGatewayImpl(private val resources: Resources? = QuizApplication.getInstance().applicationContext.resources) : ResourceGateway {
    companion object {
        val shared: ResourceGateway by lazy {
            ResourceGatewayImpl()
        }
    }

    /**
     * Read once here as the first eager value; with null resources it equals the resource id
     * itself.
     */
    override val menuUIVersion = resources.getInteger(R.integer.qk_feature_menu_ui_version)

    override val appUrl get() =
        resources.getString(R.string.qk_app_url)

    override val ankiCardFeature =
        resources.getBoolean(R.bool.qk_feature_ankicard_enabled)

    override val ankiCardMenuName =
        resources.getString(R.string.qk_feature_ankicard_menu_name)

    override val awardCertificateOnNavBar get() =
        resources.getBoolean(R.bool.qk_feature_is_quiz_category_award_certificate_button_on_navigation_bar)

    /**
     * Read on first access only, then kept for the life of this instance.
     */
    override val billingEnabled by lazy {
        resources.getBoolean(R.bool.qk_feature_billing_enabled)
    }

    override val billingPromotionScreen get() =
        resources.getString(R.string.qk_billing_promotion_screen)

    override val bookmark get() =
        resources.getBoolean(R.bool.qk_feature_bookmarks_enabled)

    override val bookmarkHasSubject get() =
        resources.getBoolean(R.bool.qk_feature_bookmarks_has_subject)

    override val courseSelection get() =
        resources.getBoolean(R.bool.qk_feature_course_selection_enabled)

    override val cssFileName get() =
        resources.getString(R.string.qk_env_view_settings_challenge_css)

    override val deepLink get() =
        resources.getBoolean(R.bool.qk_feature_deeplink_enabled)

    override val descriptionIsInCenter = resources.getBoolean(R.bool.qk_drill_quiz_cell_is_description_in_center)

    override val localeEnFeature = resources.getBoolean(R.bool.qk_feature_data_en_enabled)

    override val mathJaxTegakiFeature = resources.getBoolean(R.bool.qk_feature_question_content_tegaki_view_enabled)

    override val moreAppsEnabled = resources.getBoolean(R.bool.qk_feature_more_apps_enabled)

    override val moreAppsHasSubject = resources.getBoolean(R.bool.qk_feature_more_apps_has_subject)

    override val player get() =
        resources.getBoolean(R.bool.qk_feature_question_player_enabled)

    override val privacyPolicyEnabled by lazy {
        resources.getBoolean(R.bool.qk_developer_privacy_policy_enabled)
    }

    override val privacyPolicyUrl get() =
        resources.getString(R.string.qk_developer_privacy_policy_url)

    override val remoteConfig get() =
        resources.getBoolean(R.bool.qk_feature_firebase_remote_config_enabled)

    /**
     * Each access builds a new List from the string array; with null resources it holds one
     * element, the id as text.
     */
    override val productIDs get() =
        resources.getStringArray(R.array.qk_billing_product_ids).toList()

    override val returnText get() =
        resources.getString(R.string.qk_back)

    /**
     * Delegates to the nullable extension, so with null resources it returns the id as text rather
     * than a looked-up string.
     */
    override fun getString(id: Int) =
        resources.getString(id)

    override val survival get() =
        resources.getBoolean(R.bool.qk_feature_game_mode_enabled)

    override val tegakiFeatureEnabled get() =
        resources.getBoolean(R.bool.qk_feature_tegaki_enabled)

    override val tegakiRecognitionLatency get() =
        resources.getInteger(R.integer.qk_feature_tegaki_default_tegaki_recognition_latency_ms)

    override val tegakiRecognitionLevel get() =
        resources.getString(R.string.qk_feature_tegaki_default_tegaki_recognition_level)

    /**
     * Captured once at construction; with null resources it is a one-element list holding the id.
     */
    override val tegakiMemoDisabledSubjectIndices =
        resources.getIntArray(R.array.qk_feature_tegaki_memo_disabled_subject_indices).toList()

    override val termsOfUseUrl get() =
        resources.getString(R.string.qk_developer_terms_of_use_url)

    override val testQuiz get() =
        resources.getBoolean(R.bool.qk_feature_test_quiz_enabled)

    override val testQuizHasSubject get() =
        resources.getBoolean(R.bool.qk_feature_test_quiz_has_subject)

    override val transactionURL by lazy {
        resources.getString(R.string.qk_developer_transaction_url)
    }

    /**
     * The spread operator passes formatArgs on as separate format arguments rather than as one
     * array argument.
     */
    override fun getString(id: Int, vararg formatArgs: Any) =
        resources.getString(id, *formatArgs)

    override val questionResultEnableParentViewUserInteraction =
        resources.getBoolean(R.bool.qk_feature_question_result_enable_parent_view_user_interaction)

    override val answerViewWithDragHandleBarEnabled =
        resources.getBoolean(R.bool.qk_feature_answer_view_with_drag_handle_bar_enabled)

    override val shouldUseComposedChallengeScreenFeatureEnabled =
        resources.getBoolean(R.bool.qk_feature_should_use_composed_challenge_screen)

    override val isNinjaAppStyleMenuAnimationEnabled get() =
        resources.getBoolean(R.bool.qk_feature_animation_enabled)

    override val htmlChallengeResultFeatureEnabled =
        resources.getBoolean(R.bool.qk_feature_html_challenge_result_enabled)

    override val rubyTextFeature =
        resources.getBoolean(R.bool.qk_feature_ruby_text_enabled)

    override val isShikaku =
        resources.getBoolean(R.bool.is_shikaku)
}
