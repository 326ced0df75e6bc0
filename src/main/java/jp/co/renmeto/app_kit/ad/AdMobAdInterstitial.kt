/*
 * Loads and shows an AdMob interstitial on top of AdSplashInterstitial. load() resets the
 * per-request fields, raises a stored counter, starts the AdMob request and then calls
 * super.load(activity). The load callback keeps or clears interstitialAd and forwards the result
 * to the inherited notify methods. isReady and show are synchronized on this instance and both
 * check interstitialAd, which show's callbacks clear after dismissal or a failure to show.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobAdInterstitial(
    activity: Activity, adSpot: AdSpot
): AdSplashInterstitial(
    activity, adSpot
)
{
    private
    var adIsLoading = false
    private
    var interstitialAd: InterstitialAd? = null
    private
    var isTimeout = false
    private
    var loadTimeAt = 0L
    private
    var useCount = 0

    @Suppress( "PropertyName", "VariableNaming" )
    override
    /**
     * Marks this supplier as a full-screen ad.
     */
    val isFullScreen = true

    @Suppress( "SameParameterValue" )
    private fun incrementUseCount( context: Context ): Int {
        val tag = "admob_ad_interstitial_review_service_is_satisfaction"

        val sp = PreferenceManager.getDefaultSharedPreferences( context )
        var count = sp.getInt( tag, 0 )
        if( count < 10 ) {
            ++count
            sp.edit {
                putInt( tag, count )
            }
        }
        return count
    }

    private
    fun intervalFromLoadTime(): Long {
        // Milliseconds elapsed since the last load() call.
        return System.currentTimeMillis() - this.loadTimeAt
    }

    @Synchronized
    override
    fun isReady(): Boolean {
        return this.interstitialAd != null
    }

    override
    fun load( activity: Activity ) {
        // These fields are reset before the request starts, so the state of an earlier load does
        // not carry over.
        this.adIsLoading = true
        this.loadTimeAt = System.currentTimeMillis()
        this.isTimeout = false
        // The activity serves as the Context for the preference counter.
        this.useCount = this.incrementUseCount( activity )

        InterstitialAd.load(
            activity,
            this.adSpot.environmentalSpotID,
            AdMobAdNetwork.buildRequest(),
            object: InterstitialAdLoadCallback() {

                override
                fun onAdFailedToLoad( adError: LoadAdError ) {
                    // A failed load leaves no ad, so isReady() returns false until a later load
                    // succeeds.
                    this@AdMobAdInterstitial.interstitialAd = null
                    this@AdMobAdInterstitial.adIsLoading = false
                    adError.let {
                        @Suppress( "UNUSED_VARIABLE" ) val domain = it.domain
                        @Suppress( "UNUSED_VARIABLE" ) val code = it.code
                        @Suppress( "UNUSED_VARIABLE" ) val message = it.message
                    }
                    this@AdMobAdInterstitial.notifyOnAdFailedToLoad(
                        adError.code, adError.toString()
                    )
                }

                override
                fun onAdLoaded( interstitialAd: InterstitialAd ) {
                    // The ad is kept before listeners are notified, so a listener that calls
                    // isReady() or show() inside onAdLoaded finds it.
                    this@AdMobAdInterstitial.interstitialAd = interstitialAd
                    this@AdMobAdInterstitial.adIsLoading = false
                    this@AdMobAdInterstitial.notifyOnAdLoaded()
                }
            }
        )

        super.load( activity )
    }

    override
    fun onAdRequestTimeout() {
        // Cleared again by the next load().
        this.isTimeout = true
    }

    @Synchronized
    override
    fun show() {
        // Does nothing when no ad has loaded or the last one has already been dismissed.
        if( this.interstitialAd == null ) {
            return
        }

        this.interstitialAd?.fullScreenContentCallback =
            object: FullScreenContentCallback() {

                override
                fun onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isReady() return false, so the same ad is not shown
                    // again after dismissal.
                    this@AdMobAdInterstitial.interstitialAd = null
                    this@AdMobAdInterstitial.notifyOnAdClosed()
                }

                override
                // A failure to show is reported through the load-failure notification.
                fun onAdFailedToShowFullScreenContent( adError: AdError ) {
                    this@AdMobAdInterstitial.interstitialAd = null
                    this@AdMobAdInterstitial.notifyOnAdFailedToLoad(
                        adError.code, adError.toString()
                    )
                }

                override
                fun onAdShowedFullScreenContent() {
                    this@AdMobAdInterstitial.notifyOnAdOpened()
                }
            }

        // The ad is shown on this.activity from AdSplashInterstitial, not on the activity passed
        // to load().
        this.interstitialAd?.show( this.activity )
    }

    companion object {
        private
        const val ADMOD_AD_INTERSTITIAL_USE_COUNT =
            "admob_ad_interstitial_review_service_is_satisfaction"
    }
}
