package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdMobAdAppOpenAd
import jp.co.renmeto.app_kit.ad.AdMobAdNetwork
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.service.common.ad.ActionWithWallAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The ad manager that qk_ad_manager_class_name names when ads are on. Each spot comes from the
 * string resource "qk_ad_spot_<location>_<type>" (see AdManager.createAdSpot); a spot without its
 * resource, or with an empty one, shows no ad. The optional string array qk_ad_house_app_ids lists
 * the apps that house ads promote.
 */
class DefaultAdManager(application: Application) : AdManager(application) {

    /**
     * House ads are registered before any spot is created, so the spots below are made with that
     * network already registered.
     */
    init {
        registerHouseAds()

        // Both launch spots share the location; their types keep the resource names apart.
        splashInterstitialAdSpot    = spot("launch", AdType.SPLASH_INTERSTITIAL)
        appOpenAdSpot               = spot("launch", AdType.APP_OPEN)
        moreAppsBannerAdSpot        = spot("more_apps", AdType.BANNER)
        subjectMoreAppsBannerAdSpot = spot("subject_more_apps", AdType.BANNER)
        listBannerAdSpot            = spot("list", AdType.BANNER)
        footerBannerAdSpot          = spot("footer", AdType.BANNER)
        challengeResultBannerAdSpot = spot("challenge_result", AdType.BANNER)
        challengeResult2BannerAdSpot = spot("challenge_result2", AdType.BANNER)
        nextWallAdSpot              = spot("next", AdType.INTERSTITIAL)
        retryWallAdSpot             = spot("retry", AdType.INTERSTITIAL)
        finishInterstitialAdSpot    = spot("finish", AdType.INTERSTITIAL)
        movieRewardAdSpot           = spot("movie", AdType.REWARD)
        menuCellNative              = spot("menu_cell", AdType.NATIVE)
        menuCell2Native             = spot("menu_cell2", AdType.NATIVE)
        HTMLStudyContentBannerAdSpot = spot("html_study_content", AdType.BANNER)

        // The actions were made with the null spots while AdManager was being built.
        nextWallAction  = ActionWithWallAd(nextWallAdSpot)
        retryWallAction = ActionWithWallAd(retryWallAdSpot)

        // Identity check against the AdMob network object. When the spot is disabled or on another
        // network, this constructor leaves appOpenAd untouched.
        if (appOpenAdSpot.adEnabled && appOpenAdSpot.adNetwork === AdMobAdNetwork) {
            appOpenAd = AdMobAdAppOpenAd(application, appOpenAdSpot)
        }
    }

    private fun registerHouseAds() {
        // getIdentifier gives 0 when the array is absent, and then no app is promoted.
        val id = application.resources.getIdentifier("qk_ad_house_app_ids", "array", application.packageName)
        // Blank entries are dropped, so an empty item in the array adds no house ad.
        val appIds = if (id != 0) application.resources.getStringArray(id).filter { it.isNotBlank() } else emptyList()
        // Registered even with an empty list.
        Ad.registerAdNetwork(HouseAdAdNetwork(appIds.map { AppHouseAd.create(application, it) }))
    }

    /**
     * The spot of the resource, or the null spot when the resource is missing.
     */
    @Throws(AdSpot.InvalidAdSpotException::class)
    private fun spot(location: String, type: AdType): AdSpot {
        // Only a missing resource maps to the null spot. An InvalidAdSpotException still
        // propagates and fails construction.
        return try {
            createAdSpot(Activity::class.java, location, type)
        } catch (e: Resources.NotFoundException) {
            AdSpot.nullAdSpot
        }
    }

    /**
     * The advertising ID, or "0" when Google Play services cannot give one.
     */
    override suspend fun getAdvertisingInfo(context: Context): String {
        // getAdvertisingIdInfo blocks and may not run on the main thread, hence the IO dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // A null id and any exception both give "0".
                AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: "0"
            } catch (e: Exception) {
                "0"
            }
        }
    }

    /**
     * Calls back on the main thread: true unless the user limits ad tracking or no ID is to be
     * had.
     */
    override fun getIsUserTrackingEnabled(context: Context, callback: (Boolean) -> Unit) {
        // The application context keeps the background thread from holding the activity.
        val appContext = context.applicationContext
        val handler = Handler(Looper.getMainLooper())
        // A plain thread, because the lookup blocks.
        Thread {
            val enabled = try {
                !AdvertisingIdClient.getAdvertisingIdInfo(appContext).isLimitAdTrackingEnabled
            } catch (e: Exception) {
                // Any failure counts as tracking disabled.
                false
            }
            // The callback always runs on the main looper, never on this thread.
            handler.post { callback(enabled) }
        }.start()
    }
}
