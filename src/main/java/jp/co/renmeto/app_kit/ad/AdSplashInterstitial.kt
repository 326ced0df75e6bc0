package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Base of interstitials. load() also starts a request timeout. A spot of type
 * SPLASH_INTERSTITIAL shows its ad as soon as it has loaded; on timeout it reports a failure so the
 * launch screen moves on, and an ad that arrives later is not shown. Other spots wait for show().
 */
abstract class AdSplashInterstitial(
    protected val activity: Activity,
    override val adSpot: AdSpot
) : AdService {

    companion object {
        const val TIMEOUT_INTERVAL = 7000L
    }

    override var adListener: AdListener? = null
    override var adLoadOrErrorEventOccurred = false

    abstract val isFullScreen: Boolean

    private val handler = Handler(Looper.getMainLooper())
    private var timedOut = false
    private val showsWhenLoaded: Boolean
        get() = adSpot.type == AdType.SPLASH_INTERSTITIAL

    private val timeout = Runnable {
        timedOut = true
        onAdRequestTimeout()
        if (showsWhenLoaded && !adLoadOrErrorEventOccurred) {
            notifyOnAdFailedToLoad(0, "Timeout")
        }
    }

    /**
     * Subclasses start their request, then call super.load to start the timeout.
     */
    override fun load(activity: Activity) {
        adLoadOrErrorEventOccurred = false
        timedOut = false
        handler.removeCallbacks(timeout)
        handler.postDelayed(timeout, TIMEOUT_INTERVAL)
    }

    abstract fun onAdRequestTimeout()

    override fun onDestroy(activity: Activity) {
        handler.removeCallbacks(timeout)
        adListener = null
    }

    override fun onPause(activity: Activity) = Unit
    override fun onResume(activity: Activity) = Unit
    override fun onStart(activity: Activity) = Unit
    override fun onStop(activity: Activity) = Unit

    fun notifyOnAdLoaded() {
        val late = timedOut
        handler.removeCallbacks(timeout)
        adLoadOrErrorEventOccurred = true
        adListener?.onAdLoaded()
        // Posted, so show() runs after the listener's onAdLoaded has returned.
        if (showsWhenLoaded && !late) {
            handler.post { show() }
        }
    }

    fun notifyOnAdFailedToLoad(errorCode: Int, errorDescription: String) {
        handler.removeCallbacks(timeout)
        adLoadOrErrorEventOccurred = true
        adListener?.onAdFailedToLoad(errorCode, errorDescription)
    }

    fun notifyOnAdOpened() {
        adListener?.onAdOpened()
    }

    fun notifyOnAdClosed() {
        adListener?.onAdClosed()
    }
}
