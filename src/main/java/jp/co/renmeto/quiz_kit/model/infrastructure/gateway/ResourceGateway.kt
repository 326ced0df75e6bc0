/*
 * Declares the read-only configuration the quiz app consults: feature switches, texts, URLs,
 * numeric settings and lists, plus two string lookups by resource id. Callers work against this
 * interface, and ResourceGatewayImpl fills it from Android resources, so another source can be
 * plugged in without changing callers.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.gateway

interface ResourceGateway {
    val appUrl: String
    val awardCertificateOnNavBar: Boolean
    val ankiCardFeature: Boolean
    val ankiCardMenuName: String
    val billingEnabled: Boolean
    val billingPromotionScreen: String
    val bookmark: Boolean
    val bookmarkHasSubject: Boolean
    val courseSelection: Boolean
    val cssFileName: String
    val deepLink: Boolean
    val descriptionIsInCenter: Boolean
    val htmlChallengeResultFeatureEnabled: Boolean
    val localeEnFeature: Boolean
    val mathJaxTegakiFeature: Boolean
    val menuUIVersion: Int
    val moreAppsEnabled: Boolean
    val moreAppsHasSubject: Boolean
    val player: Boolean
    val privacyPolicyEnabled: Boolean
    val privacyPolicyUrl: String
    val productIDs: List<String>
    val questionResultEnableParentViewUserInteraction: Boolean
    val answerViewWithDragHandleBarEnabled: Boolean
    val shouldUseComposedChallengeScreenFeatureEnabled: Boolean
    val remoteConfig: Boolean
    val returnText: String
    val rubyTextFeature: Boolean
    fun getString(id: Int): String
    val survival: Boolean
    val tegakiFeatureEnabled: Boolean
    val tegakiRecognitionLatency: Int
    val tegakiRecognitionLevel: String
    val tegakiMemoDisabledSubjectIndices: List<Int>
    val termsOfUseUrl: String
    val testQuiz: Boolean
    val testQuizHasSubject: Boolean
    val transactionURL: String
    /**
     * Fills formatArgs into the looked-up string, while the one-argument getString above returns
     * it unformatted.
     */
    fun getString(id: Int, vararg formatArgs: Any): String
    val isNinjaAppStyleMenuAnimationEnabled: Boolean
    val isShikaku: Boolean
}
