/*
 * Shows Ad Generation banners by wrapping the SDK's ADG view in an AdView. The ADG view is sized
 * and given a location ID from the spot, and ADG listener callbacks are turned into the AdView
 * notify calls. Lifecycle calls map onto ADG: load and resume both start it, pause stops it,
 * destroy destroys it.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import com.socdm.adgeneration.ADG
import com.socdm.adgeneration.ADGConsts
import com.socdm.adgeneration.ADGListener
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * Ad Generation banners, shown by the SDK's ADG view.
 */
object AdGenerationAdNetwork : AdNetwork("AdGeneration") {

    /**
     * Must equal the name passed to AdNetwork, because AdSpot.isAdGeneration compares the network
     * name with this constant.
     */
    const val NAME = "AdGeneration"

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = AdGenerationAdView(activity, adSpot)

    private class AdGenerationAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

        private val adg = ADG(activity)

        init {
            // While Ad.isTestMode is on, this is the spot's test ID.
            adg.setLocationId(adSpot.environmentalSpotID)
            adg.setAdFrameSize(adSpot.adInfo.size.width, adSpot.adInfo.size.height)
            adg.setAdListener(object : ADGListener() {
                override fun onReceiveAd() = notifyOnAdLoaded()
                // The error code is reported as the enum's ordinal, and the description as its
                // name.
                override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) = notifyOnAdFailedToLoad(code.ordinal, code.name)
                override fun onClickAd() = notifyOnAdClicked()
            })
            addView(adg, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_IN_PARENT)
            })
        }

        override fun load(activity: Activity) = adg.start()

        override fun onPause(activity: Activity) = adg.stop()

        override fun onResume(activity: Activity) = adg.start()

        override fun onDestroy(activity: Activity) = adg.destroy()
    }
}
