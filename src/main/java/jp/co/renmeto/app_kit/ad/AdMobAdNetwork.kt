/*
 * Backs AdMob spots. createAdView builds a banner view, createAdService builds an interstitial for
 * INTERSTITIAL and SPLASH_INTERSTITIAL spots, and testSpotID gives one sample unit per AdType. The
 * banner view sizes itself from the spot (widening adaptive spots to the screen), forwards the SDK
 * listener to the AdView notify methods, and passes pause, resume and destroy on to the SDK
 * banner.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * Google Mobile Ads: banners, interstitials (also on the launch screen) and app-open ads.
 */
object AdMobAdNetwork : AdNetwork("AdMob") {

    /**
     * Each load gets a fresh default request with no extra targeting.
     */
    fun buildRequest(): AdRequest = AdRequest.Builder().build()

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = AdMobAdView(activity, adSpot)

    override fun createAdService(activity: Activity, adSpot: AdSpot): AdService? =
        when (adSpot.type) {
            // Other spot types get no full-screen service, so a null return leaves the caller with
            // nothing to load.
            AdType.INTERSTITIAL, AdType.SPLASH_INTERSTITIAL -> AdMobAdInterstitial(activity, adSpot)
            else -> null
        }

    /**
     * Google's published sample ad unit of the spot's format.
     */
    override fun testSpotID(adSpot: AdSpot): String =
        when (adSpot.type) {
            AdType.BANNER -> "ca-app-pub-3940256099942544/6300978111"
            AdType.INTERSTITIAL, AdType.SPLASH_INTERSTITIAL -> "ca-app-pub-3940256099942544/1033173712"
            AdType.APP_OPEN -> "ca-app-pub-3940256099942544/9257395921"
            AdType.NATIVE -> "ca-app-pub-3940256099942544/2247696110"
            AdType.REWARD -> "ca-app-pub-3940256099942544/5224354917"
        }

    /**
     * An AdMob banner of the spot's size (an adaptive one as wide as the screen).
     */
    private class AdMobAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

        private val banner = com.google.android.gms.ads.AdView(activity)

        init {
            val size = if (adSpot.adInfo.isAdaptive) {
                val metrics = activity.resources.displayMetrics
                // Screen width in dp; for example, 1080 px at density 3.0 gives 360 dp, and a
                // 320x50 spot becomes 360x56 (360 * 50 / 320 = 56.25, truncated).
                AppKitAdSize.adptiveBannerAdSizeDpFrom(adSpot.adInfo.size, (metrics.widthPixels / metrics.density).toInt())
            } else {
                adSpot.adInfo.size
            }
            // Both values are in dp, as AdSize takes them.
            banner.setAdSize(AdSize(size.width, size.height))
            // In test mode this is the sample unit from testSpotID.
            banner.adUnitId = adSpot.environmentalSpotID
            banner.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdLoaded() = notifyOnAdLoaded()
                // Passes on the numeric error code along with the whole error text.
                override fun onAdFailedToLoad(error: LoadAdError) = notifyOnAdFailedToLoad(error.code, error.toString())
                override fun onAdClicked() = notifyOnAdClicked()
                override fun onAdOpened() = notifyOnAdOpened()
                override fun onAdClosed() = notifyOnAdClosed()
            }
            addView(banner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_IN_PARENT)
            })
        }

        override fun load(activity: Activity) {
            // Each call sends a new request; the listener reports its outcome.
            banner.loadAd(buildRequest())
        }

        /**
         * Pause, resume and destroy come from the activity through AdLifecycle, and are passed
         * straight on to the SDK banner.
         */
        override fun onPause(activity: Activity) = banner.pause()

        override fun onResume(activity: Activity) = banner.resume()

        override fun onDestroy(activity: Activity) = banner.destroy()
    }
}
