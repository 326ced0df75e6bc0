package jp.co.renmeto.app_kit.ad

/**
 * Ad events; every method does nothing by default, so a listener overrides only what it needs.
 */
interface AdListener {
    fun onAdLoaded() {}
    fun onAdClosed() {}
    /**
     * What errorCode means depends on the network that reports it.
     */
    fun onAdFailedToLoad(errorCode: Int, errorDescription: String) {}
    fun onAdOpened() {}
    fun onAdClicked() {}
}
