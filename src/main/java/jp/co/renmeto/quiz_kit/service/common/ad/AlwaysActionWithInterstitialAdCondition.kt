/*
 * A condition that is always met; updates and show notices change nothing, so ads depend only on
 * the spot being enabled and the ad being ready.
 */
package jp.co.renmeto.quiz_kit.service.common.ad

internal data class AlwaysActionWithInterstitialAdCondition(
    override val isMetAd: Boolean = true
): ActionWithInterstitialAdCondition {
    override fun updateIsMetAd() {}

    override fun adWillShowToUser() {}

    override fun getDebugString(): String {
        return "AlwaysActionWithInterstitialAdCondition: "
    }
}
