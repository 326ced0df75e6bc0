package jp.co.renmeto.app_kit.ad

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import jp.co.renmeto.app_kit.ad.view.AdView
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * A SimpleAd creative: the text to show and the page a tap opens.
 */
data class SimpleAdCreative(val title: String, val url: String)

/**
 * Fetches SimpleAd creatives from the ad server at Ad.serverUrl:
 * GET <server>/simplead/<spotId>?size=<WxH>&location=<locationId> answers
 * {"title": "...", "url": "..."}; any other answer means no ad.
 */
internal object SimpleAdRequest {

    /**
     * One thread, so requests run one at a time in the order they were made.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Callbacks are posted here, so views are touched only on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun adUrl(adSpot: AdSpot, locationId: String, format: String = ""): String? {
        val server = Ad.serverUrl ?: return null
        // The spot ID and location are URL-encoded. A trailing slash on the server address is
        // dropped, so the path has a single one.
        return server.trimEnd('/') + "/simplead/" + URLEncoder.encode(adSpot.environmentalSpotID, "UTF-8") +
            format + "?size=" + adSpot.adInfo.size + "&location=" + URLEncoder.encode(locationId, "UTF-8")
    }

    /**
     * Calls back on the main thread with the creative, or with an error text when there is none.
     */
    fun load(adSpot: AdSpot, locationId: String, callback: (SimpleAdCreative?, String) -> Unit) {
        val url = adUrl(adSpot, locationId)
        if (url == null) {
            // Without a server, the callback runs at once on the caller's thread rather than being
            // posted.
            callback(null, "No ad server")
            return
        }
        executor.execute {
            var creative: SimpleAdCreative? = null
            var error = ""
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Milliseconds: 5 s to connect, 10 s to read.
                connection.connectTimeout = 5000
                connection.readTimeout = 10000
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                        // A missing "title" throws and counts as no ad. A missing "url" gives an
                        // empty one.
                        creative = SimpleAdCreative(json.getString("title"), json.optString("url"))
                    } else {
                        // Any status other than 200 counts as no fill.
                        error = "No fill (HTTP ${connection.responseCode})"
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Any failure, including unreadable JSON, ends as this error text with no
                // creative.
                error = e.toString()
            }
            // Exactly one callback per request, always on the main thread.
            mainHandler.post { callback(creative, error) }
        }
    }

    /**
     * Loads a creative for [view]'s spot and hands it to [show]; the view's listener hears of the
     * load or of the failure (also when the spot's ads are off).
     */
    fun load(view: AdView, locationId: String, show: (SimpleAdCreative) -> Unit) {
        // Checked before any request, so a spot whose ads are off never reaches the server.
        if (!view.adSpot.adEnabled) {
            view.notifyOnAdFailedToLoad(3, "Ads are off")
            return
        }
        load(view.adSpot, locationId) { creative, error ->
            if (creative == null) {
                view.notifyOnAdFailedToLoad(3, error)
            } else {
                show(creative)
                view.notifyOnAdLoaded()
            }
        }
    }

    /** A tap on [view]: opens the page of its loaded [creative], if any. */
    fun open(view: AdView, creative: SimpleAdCreative?) {
        creative ?: return
        // The click is reported even when there is no page to open.
        view.notifyOnAdClicked()
        if (creative.url.isEmpty()) return
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(creative.url)))
            // Reported only once an activity has taken the page.
            view.notifyOnAdOpened()
        } catch (e: ActivityNotFoundException) {
            // nothing opens the page
        }
    }
}
