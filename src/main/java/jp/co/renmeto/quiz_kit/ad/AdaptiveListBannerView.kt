/*
 * Wraps one ad spot's view in a FrameLayout sized as a list row, taking the row height from the
 * adaptive banner size for the screen's short side less the side margins. The factory skips
 * banners with no spot, and the init block configures, lays out and starts loading the view in one
 * pass.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Activity
import android.widget.AbsListView
import android.widget.FrameLayout
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.SimpleAdAdView
import jp.co.renmeto.app_kit.ad.view.AdView
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

class AdaptiveListBannerView (
    activity: Activity,
    adSpot: AdSpot,
    locationId: String,
    marginLeftRightResId: Int,
    marginTopResId: Int,
    backgroundResId: Int,
    textColorString: String
):
    FrameLayout (activity)
{
    private val adView: AdView
    var adViewVisibility: Int
        get() { return adView.visibility }
        set(value) { adView.visibility = value }

    companion object {
        /**
         * Returns null when the model has no spot, so callers must handle a missing row.
         */
        fun from(activity: Activity, banner: AdBannerModel): AdaptiveListBannerView? {
            val spot = banner.spot
            if (spot != null) {
                return AdaptiveListBannerView(
                    activity,
                    spot,
                    banner.locationPath,
                    banner.marginLeftRightResId,
                    banner.marginTopResId,
                    banner.background,
                    banner.textColorString
                )
            } else {
                return null
            }
        }
    }

    init {
        val adView          = adSpot.createAdView(activity)

        // マージン、パディングを含んだ幅を考える
        val marginLeftRight     = activity.resources.getDimensionPixelSize(marginLeftRightResId)
        val marginTop           = activity.resources.getDimensionPixelSize(marginTopResId)
        // Width excludes both side paddings; for example a 1080 px short side with 24 px margins
        // gives 1032 px, which is converted to dp for the size lookup.
        val shortSide           = ScreenMetrics.getShortSide() - (marginLeftRight * 2)
        val shortSideDp         = ScreenMetrics.pxToDp(shortSide)
        val adaptiveBannerSizeDp = AppKitAdSize.adptiveBannerAdSizeDpFrom(adSpot.adInfo.size, shortSideDp)
        val heightPx        =  ScreenMetrics.dpToPx(adaptiveBannerSizeDp.height)

        adView.setAdListener(AdaptiveListAdListener())

        // Size, text color and location are passed only to a SimpleAdAdView; other view types get
        // none of these settings.
        if (adView is SimpleAdAdView) {
            adView.setAdaptiveBannerSizeDp(adaptiveBannerSizeDp)
            adView.setTextColorString(textColorString)
            adView.setLocationId(locationId)
        }

        // setPadding()、setLayoutParams()はaddViewの前に実行すること
        setPadding(marginLeftRight, marginTop, marginLeftRight, 0)
        // Row height is the banner height plus the top padding, since the bottom padding is zero;
        // AbsListView params suit a list parent.
        layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            heightPx + marginTop
        )
        addView(
            adView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        adView.setBackgroundResource(backgroundResId)
        // Loading starts only after the view is attached, sized and given its background.
        adView.load(activity)

        this.adView = adView
    }
}
