/*
 * Keeps the ad spots a quiz app shows, each left as AdSpot.nullAdSpot until a subclass assigns
 * one, and turns string resources into real spots via Ad.registerAdSpot. Subclasses override the
 * tracking and mediation hooks, whose defaults do nothing or return fixed values.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdSupplier
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.service.common.ad.ActionWithWallAd
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

abstract class AdManager(
        protected val application: Application
) {
    // Banner
    var splashInterstitialAdSpot = AdSpot.nullAdSpot
    var appOpenAdSpot             = AdSpot.nullAdSpot
    var moreAppsBannerAdSpot      = AdSpot.nullAdSpot
    var subjectMoreAppsBannerAdSpot = AdSpot.nullAdSpot
    var listBannerAdSpot          = AdSpot.nullAdSpot
    var footerBannerAdSpot      = AdSpot.nullAdSpot
    var challengeResultBannerAdSpot = AdSpot.nullAdSpot
    var challengeResult2BannerAdSpot = AdSpot.nullAdSpot

    // Wall
    var nextWallAdSpot        = AdSpot.nullAdSpot
    var retryWallAdSpot       = AdSpot.nullAdSpot
    var finishInterstitialAdSpot  = AdSpot.nullAdSpot
    var movieRewardAdSpot     = AdSpot.nullAdSpot
    // Native
    var menuCellNative = AdSpot.nullAdSpot
    var menuCell2Native = AdSpot.nullAdSpot
    // App Open
    var appOpenAd: AdSupplier? = null
        protected set

    var HTMLStudyContentBannerAdSpot = AdSpot.nullAdSpot

    // Action
    var nextWallAction     = ActionWithWallAd(nextWallAdSpot)
    var retryWallAction    = ActionWithWallAd(retryWallAdSpot)

    open fun openAdMobMediationTestSuite(activity: Activity) {  }

    open suspend fun getAdvertisingInfo(context: Context): String {
        return "0"
    }
    /**
     * The default never invokes callback.
     */
    open fun getIsUserTrackingEnabled(context: Context, callback:(Boolean)->Unit) {  }

    @Throws(AdSpot.InvalidAdSpotException::class)
    fun createAdSpot(targetActivityClass: Class<out Activity>, location: String, type: AdType): AdSpot {
        // The resource name is qk_ad_spot_, the location, an underscore, then the type's
        // lowerRomajiValue; the string stored there is the spot config passed to
        // Ad.registerAdSpot, which may throw InvalidAdSpotException.
        val identifierString        = "qk_ad_spot_" + location + "_" + type.lowerRomajiValue
        val identifierValue         = ScreenMetrics.getStringId(application, identifierString)
        val adConfigString          = application.getString(identifierValue)
        return Ad.registerAdSpot(targetActivityClass, adConfigString, type)
    }
    /**
     * Read from Ad on every access, unlike houseAdEnabled, which is computed once from the locale
     * when the manager is built.
     */
    val enabled: Boolean
        get() = Ad.enabled

    val houseAdEnabled = !LocaleEnFeature.enabled(application)
}
