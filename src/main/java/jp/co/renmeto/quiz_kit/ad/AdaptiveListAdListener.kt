package jp.co.renmeto.quiz_kit.ad

import android.util.Log
import jp.co.renmeto.app_kit.ad.AdListener

/**
 * Listener of the adaptive list banners: the row keeps its height whether or not an ad comes, so
 * the outcome is only logged.
 */
class AdaptiveListAdListener : AdListener {
    override fun onAdLoaded() {
        Log.d(TAG, "list banner loaded")
    }

    /**
     * A failure leaves the row at its height, empty; the code and description reach the debug log
     * only.
     */
    override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {
        Log.d(TAG, "list banner failed: $errorCode $errorDescription")
    }

    private companion object {
        const val TAG = "AdaptiveListAd"
    }
}
