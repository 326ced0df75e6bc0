package jp.co.renmeto.app_kit.ad

/**
 * An ad supplier that is loaded ahead and shown on demand, e.g. a wall interstitial.
 */
interface AdService : AdSupplier {
    fun isReady(): Boolean
    fun show()
}
