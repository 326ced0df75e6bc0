/*
 * Contract for deciding when an interstitial ad may be loaded and shown.
 */
package jp.co.renmeto.quiz_kit.service.common.ad

interface ActionWithInterstitialAdCondition {
    val isMetAd: Boolean
    fun updateIsMetAd()
    fun adWillShowToUser()
    fun getDebugString(): String
}
