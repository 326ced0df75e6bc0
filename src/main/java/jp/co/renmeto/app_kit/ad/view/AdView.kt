/*
 * Base for views that show one ad spot: subclasses load the ad and may override the pause, resume
 * and destroy hooks. Ad events go to the single listener set with setAdListener; each notify
 * method forwards one event to it and does nothing while no listener is set.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.widget.RelativeLayout
import jp.co.renmeto.app_kit.ad.AdHost
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * A view that shows one ad spot. Created for an AdActivity or AdComponentActivity, it follows that
 * activity's pause, resume and destroy.
 */
abstract class AdView(protected val activity: Activity, val adSpot: AdSpot) : RelativeLayout(activity) {

    private var adListener: AdListener? = null

    /**
     * Only an activity that implements AdHost gets the view in its ad lifecycle; for any other
     * activity this registration is skipped without error.
     */
    init {
        (activity as? AdHost)?.adLifecycle?.add(this)
    }

    abstract fun load(activity: Activity)

    open fun onPause(activity: Activity) {}

    open fun onResume(activity: Activity) {}

    open fun onDestroy(activity: Activity) {}

    fun setAdListener(listener: AdListener?) {
        adListener = listener
    }

    fun notifyOnAdLoaded() {
        adListener?.onAdLoaded()
    }

    fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    fun notifyOnAdClicked() {
        adListener?.onAdClicked()
    }

    fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }
}
