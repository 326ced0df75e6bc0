package jp.co.renmeto.app_kit.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.quiz_kit.ad.HouseAd

/**
 * The app's own ads, shipped as drawables with the app; without house ads it has nothing to show.
 */
class HouseAdAdNetwork(val houseAds: List<HouseAd> = emptyList()) : AdNetwork(NAME) {

    companion object {
        const val NAME = "HouseAd"
    }

    override val isAvailable: Boolean
        get() = houseAds.isNotEmpty()

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = HouseAdAdView(activity, adSpot)
}
