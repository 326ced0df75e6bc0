package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * One place in the app that shows ads, registered through Ad.registerAdSpot from a config string
 * "<network>,<WxH>,<spotId>[,adaptive]".
 */
class AdSpot(
    val targetActivityClass: Class<out Activity>?,
    val adNetwork: AdNetwork,
    val adInfo: AdInfo,
    val spotID: String,
    val type: AdType
) {
    class InvalidAdSpotException(message: String) : Exception(message)

    /**
     * The ad's size in dp; an adaptive banner is as wide as its container and keeps the ratio.
     */
    data class AdInfo(val size: AppKitAdSize, val isAdaptive: Boolean)

    companion object {
        /**
         * The spot of every place that shows no ad.
         */
        val nullAdSpot = AdSpot(null, NullAdNetwork, AdInfo(AppKitAdSize.ZERO, false), "", AdType.BANNER)
    }

    /**
     * The spot is configured (it is not the null spot).
     */
    val enabled: Boolean
        get() = adNetwork !== NullAdNetwork

    /**
     * Ads are on for the spot: configured, ads enabled and the network has something to show.
     */
    val adEnabled: Boolean
        get() = enabled && Ad.enabled && adNetwork.isAvailable

    val isAdGeneration: Boolean
        get() = adNetwork.name == AdGenerationAdNetwork.NAME

    val testSpotID: String
        get() = adNetwork.testSpotID(this)

    /**
     * The spot ID to request: the test ID while Ad.isTestMode is on.
     */
    val environmentalSpotID: String
        get() = if (Ad.isTestMode) testSpotID else spotID

    fun createAdView(activity: Activity): AdView = adNetwork.createAdView(activity, this)

    fun createAdService(activity: Activity): AdService? =
        if (adEnabled) adNetwork.createAdService(activity, this) else null

    fun createNativeAdView(activity: Activity, layoutResID: Int): NativeAdView =
        adNetwork.createNativeAdView(activity, this, layoutResID)

    /**
     * Height of the footer banner in dp: for an adaptive spot the height at the screen's width.
     */
    fun calcFooterBannerHeightDp(activity: Activity): Int {
        // A fixed spot keeps its configured height on any screen.
        if (!adInfo.isAdaptive) return adInfo.size.height
        val metrics = activity.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        // For example, 320x50 on a 411 dp wide screen gives 411 * 50 / 320 = 64 dp.
        return AppKitAdSize.adptiveBannerAdSizeDpFrom(adInfo.size, widthDp).height
    }

    fun createHTMLTagForWebView(): String = adNetwork.createHTMLTagForWebView(this)

    override fun toString(): String =
        "${adNetwork.name},${adInfo.size},$spotID" + if (adInfo.isAdaptive) ",adaptive" else ""
}
