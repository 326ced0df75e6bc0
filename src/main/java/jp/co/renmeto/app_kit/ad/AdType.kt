package jp.co.renmeto.app_kit.ad

/**
 * The kind of ad a spot shows; lowerRomajiValue is the suffix of its string resource name
 * ("qk_ad_spot_<location>_<lowerRomajiValue>").
 */
enum class AdType(val lowerRomajiValue: String) {
    /**
     * Changing a lowerRomajiValue changes which string resource name the spot is read from.
     */
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    /** An interstitial that shows itself as soon as it has loaded (launch screen). */
    SPLASH_INTERSTITIAL("splash_interstitial"),
    APP_OPEN("app_open"),
    NATIVE("native"),
    REWARD("reward")
}
