package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.text.TextUtils
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * The kit's own text ads, fetched from the ad server (see SimpleAdRequest).
 */
object SimpleAdAdNetwork : AdNetwork("SimpleAd") {

    override fun createAdView(activity: Activity, adSpot: AdSpot): AdView = SimpleAdAdView(activity, adSpot)

    /**
     * An iframe of the server's HTML form of the ad, sized to the spot.
     */
    override fun createHTMLTagForWebView(adSpot: AdSpot): String {
        // The ".html" format asks the server for the HTML form. With no server, the tag is empty.
        val url = SimpleAdRequest.adUrl(adSpot, "html", ".html") ?: return ""
        // Encoded because the URL holds & between its query parameters, which inside an attribute
        // must be written as &amp;.
        return "<iframe src=\"${TextUtils.htmlEncode(url)}\" width=\"${adSpot.adInfo.size.width}\" " +
            "height=\"${adSpot.adInfo.size.height}\" frameborder=\"0\" scrolling=\"no\"></iframe>"
    }
}
