package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * An ad network, named in the first field of a spot's config string ("<name>,<WxH>,<spotId>").
 * It makes the views and services that show its spots.
 */
abstract class AdNetwork(val name: String) {

    /**
     * Process-wide flags, shared by every network.
     */
    companion object {
        /**
         * Set while the app-open ad must not show at all.
         */
        var suppressAppOpenAd = false

        /**
         * Set before the app is left on purpose (e.g. another app is opened); the next
         * return to the foreground shows no app-open ad and clears it.
         */
        var isPassingAppOpenAd = false
    }

    /**
     * False while the network has nothing to show, e.g. house ads with no creatives.
     */
    open val isAvailable: Boolean
        get() = true

    abstract fun createAdView(activity: Activity, adSpot: AdSpot): AdView

    /**
     * Null when the network has no full-screen ads of the spot's type.
     */
    open fun createAdService(activity: Activity, adSpot: AdSpot): AdService? = null

    /**
     * Every network that does not override this shows SimpleAd creatives in native cells.
     */
    open fun createNativeAdView(activity: Activity, adSpot: AdSpot, layoutResID: Int): NativeAdView =
        SimpleAdNativeAdView(activity, adSpot, layoutResID)

    /**
     * The spot ID that the network's test mode uses.
     */
    open fun testSpotID(adSpot: AdSpot): String = adSpot.spotID

    /**
     * Drawable behind the network's banners, 0 for none.
     */
    open fun frameBackgroundDrawableResID(): Int = 0

    /**
     * An HTML fragment that shows the spot inside a WebView page; empty when the network has none.
     */
    open fun createHTMLTagForWebView(adSpot: AdSpot): String = ""

    /**
     * The network's name, as in the first field of a spot config.
     */
    override fun toString(): String = name
}
