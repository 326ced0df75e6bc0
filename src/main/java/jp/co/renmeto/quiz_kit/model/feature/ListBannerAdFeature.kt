package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import util.AppFlags
import jp.co.renmeto.quiz_kit.R

/**
 * feature for ListBannerAd
 */
object ListBannerAdFeature {
    /**
     * Enable list' bunner ad
     *
     * @param context Activity or Application Context
     * @return Result of list's bunner enable
     */
    fun enabled(context: Context): Boolean {
        // Premium users never get the banner, whatever the resource flag says.
        return !AppFlags.shared.isPremium() && context.resources.getBoolean(R.bool.qk_feature_list_banner_ad_enabled)
    }
}
