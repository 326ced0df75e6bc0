/*
 * Groups one house ad's creatives in two sizes, with factories that build YouTube-linked creatives
 * whose images are drawables named after the ad id.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Context
import android.net.Uri
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

open class HouseAd(
        val id: String,
        val mediumRectangleCreatives: List<HouseAdCreative>,    // 300x250
        val largeBannerCreatives:     List<HouseAdCreative>,    // 728x90
        ) {
    companion object {

        /**
         * Each list holds one WebHouseAdCreative with the same id, so for id promo both sizes
         * report web/promo/imp, and the images come from drawables promo_300x250 and promo_728x90.
         */
        fun createVideoYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            return HouseAd(
                    id,
                    mediumRectangleCreatives = listOf( WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/watch?v=$videoId"), ScreenMetrics.getDrawableIdentifier(context, "${id}_300x250"))),
                    largeBannerCreatives = listOf( WebHouseAdCreative( id, Uri.parse("https://www.youtube.com/watch?v=$videoId"), ScreenMetrics.getDrawableIdentifier(context, "${id}_728x90"))),
            )
        }

        /**
         * Same as above, except the videoId argument is placed after youtube.com/channel/ in the
         * URL.
         */
        fun createChannelYouTubeHouseAd(context: Context, id: String, videoId: String): HouseAd {
            return HouseAd(
                    id,
                    mediumRectangleCreatives = listOf( WebHouseAdCreative(id, Uri.parse("https://www.youtube.com/channel/$videoId"), ScreenMetrics.getDrawableIdentifier(context, "${id}_300x250"))),
                    largeBannerCreatives = listOf( WebHouseAdCreative( id, Uri.parse("https://www.youtube.com/channel/$videoId"), ScreenMetrics.getDrawableIdentifier(context, "${id}_728x90"))),
            )
        }
    }
}
