package jp.co.renmeto.app_kit.ad

import android.app.Activity

/**
 * A full-screen ad (interstitial, app open) that its owner loads and drives through the activity
 * lifecycle.
 */
interface AdSupplier {
    val adSpot: AdSpot
    var adListener: AdListener?
    /**
     * Set once a load has ended, loaded or failed, since the last load().
     */
    var adLoadOrErrorEventOccurred: Boolean

    fun load(activity: Activity)
    fun onDestroy(activity: Activity)
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onStart(activity: Activity)
    fun onStop(activity: Activity)
}
