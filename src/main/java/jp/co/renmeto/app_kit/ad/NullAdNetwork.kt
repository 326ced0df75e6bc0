package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * The network of the null spot: its views stay empty and report that there is no ad.
 */
internal object NullAdNetwork : AdNetwork("None") {

    override val isAvailable: Boolean
        get() = false

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = EmptyAdView(activity, adSpot)

    private class EmptyAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {
        override fun load(activity: Activity) {
            // Reports a failure rather than staying silent, so a listener waiting for a load or a
            // failure always hears one.
            notifyOnAdFailedToLoad(3, "No ad spot")
        }
    }
}
