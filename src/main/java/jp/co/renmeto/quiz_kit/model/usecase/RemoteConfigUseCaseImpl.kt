/*
 * Reads feature switches from the values map held by FirebaseRemoteConfigFeature, looking each one
 * up by its Parameter key. When a key is missing or has another type, it falls back to the local
 * FeatureFlags. One shared instance is exposed through the companion object.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature

class RemoteConfigUseCaseImpl private constructor(
    private val features: FeatureFlags = AppConfig.featureFlags(),
) : RemoteConfigUseCase {

    companion object {
        val shared = RemoteConfigUseCaseImpl()
    }

    private enum class Parameter(val key: String) {
        AwardCertificate("qk_feature_quiz_category_award_certificate_button_on_navigation_bar"),
        MenuUI("qk_feature_menu_ui_version");

        /**
         * The reified safe cast returns null both for a missing key and for a value of another
         * type.
         */
        inline fun <reified T> getValueFrom(map: Map<String, Any?>): T? = map[key] as? T
    }

    /**
     * NavBarに「証明書をもらう」を表示するか？
     */
    override val awardCertificateConfig: Boolean
        get() {
            // This value is read from the remote map whether or not features.remoteConfig is on.
            return Parameter
                .AwardCertificate
                .getValueFrom<Boolean>(map = values)
                ?: features.awardCertificateOnNavBar
        }

    /**
     * Declared as var, so it can be assigned directly as well as through setupForDebug.
     */
    override var menuUIConfigForDebug: ChallengeListMenuUIType? = null

    /**
     * 内部値は Int (be careful for parsing)
     */
    private val remoteMenuUIConfig: ChallengeListMenuUIType?
        get() {
            val casted = Parameter
                .MenuUI
                .getValueFrom<String>(map = values) ?: return null

            // The value is parsed with toInt, which throws on a non-numeric string. For example,
            // "2" becomes 2, and a null from fromRawValue makes menuUIConfig fall back.
            return ChallengeListMenuUIType.fromRawValue(casted.toInt())
        }

    private val values: Map<String, Any?>
        get() {
            // The map is fetched again on each access.
            return FirebaseRemoteConfigFeature.values
        }

    /**
     * リモートFeatureFlagオフの場合はローカルの設定値を取得する
     */
    override val menuUIConfig: ChallengeListMenuUIType
        get() {
            if (features.remoteConfig) {
                // Precedence is the debug override, then the remote value, then the local
                // menuUIVersion.
                return menuUIConfigForDebug
                    ?: remoteMenuUIConfig
                    ?: features.menuUIVersion
            }

            return features.menuUIVersion
        }

    override fun setupForDebug(menuUIConfig: ChallengeListMenuUIType?) {
        menuUIConfigForDebug = menuUIConfig
    }
}
