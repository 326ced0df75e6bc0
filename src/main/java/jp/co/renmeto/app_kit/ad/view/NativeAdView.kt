package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import androidx.annotation.LayoutRes
import jp.co.renmeto.app_kit.ad.AdSpot

/**
 * An ad view that lays its ad out in the app's own cell layout (layoutResID, 0 for none).
 */
abstract class NativeAdView(
    activity: Activity,
    adSpot: AdSpot,
    @param:LayoutRes val layoutResID: Int
) : AdView(activity, adSpot)
