/*
 * Shows a house ad as an image button, and for spots whose ID contains "refresh" it puts in a new
 * random creative every minute. updateHouseAd picks a creative that fits the spot's size, sets its
 * image on the button and keeps it for clicks. It then posts itself again on a main-looper
 * handler, and stop removes that pending post. load calls stop before updating and onPause calls
 * stop, while load and onResume begin a new cycle.
 */
package jp.co.renmeto.app_kit.ad.view

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import util.HelpDialogPrefs
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AppKitAdSize
import jp.co.renmeto.app_kit.ad.HouseAdAdNetwork
import jp.co.renmeto.quiz_kit.ad.HouseAdCreative
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

// ハウス広告を扱う AdView のサブクラス
// ハウス広告は対応するリソースをプロジェクト内に保持し使用します
class HouseAdAdView constructor(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    /**
     * Zero padding with FIT_CENTER scales the creative to fill the button and keeps its aspect
     * ratio; the black background fills any leftover bands.
     */
    private val adButton = ImageButton(activity).apply {
        setBackgroundColor(Color.BLACK)
        setOnClickListener(::onAdButtonClick)
        setPadding(0, 0, 0, 0)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Sixty seconds in milliseconds: 60 * 1000 = 60000, computed as an Int and then widened for
     * postDelayed.
     */
    private val refreshRate = (60 * 1000).toLong()

    /**
     * A spot ID such as "top_refresh" turns rotation on; without that substring the handler and
     * runnable are null, so a creative stays until the next load or resume.
     */
    private val needsRefesh = adSpot.spotID.contains("refresh")

    private var currentHouseAdCreative: HouseAdCreative? = null

    /**
     * The main looper runs each rotation on the UI thread, where the button's image may be
     * changed.
     */
    private val houseAdRefesherHandler = if (needsRefesh) Handler(
        Looper.getMainLooper()
    ) else null

    private val houseAdRefresher = if (needsRefesh) Runnable { updateHouseAd() } else null

    /**
     * Picks a random house ad, then one of its creatives for the spot's size; any size other than
     * these two gives null, so nothing is shown or scheduled. Kotlin's random throws on an empty
     * list.
     */
    private fun nextHouseAdCreative(houseAdAdNetwork: HouseAdAdNetwork): HouseAdCreative? {
        return if (adSpot.adInfo.size == AppKitAdSize.MEDIUM_RECTANGLE) {
            houseAdAdNetwork.houseAds.random(HelpDialogPrefs.random).mediumRectangleCreatives.random(HelpDialogPrefs.random)
        } else if (adSpot.adInfo.size == AppKitAdSize.LEADERBOARD) {
            houseAdAdNetwork.houseAds.random(HelpDialogPrefs.random).largeBannerCreatives.random(HelpDialogPrefs.random)
        } else {
            null
        }
    }

    /**
     * Only cancels the pending rotation; the image now on the button stays.
     */
    private fun stop() {
        if (houseAdRefresher != null && houseAdRefesherHandler != null) {
            houseAdRefesherHandler.removeCallbacks(houseAdRefresher)
        }
    }

    private fun updateHouseAd() {
        val network = adSpot.adNetwork
        if (network !is HouseAdAdNetwork) return

        val creative = nextHouseAdCreative(network)
        if (creative != null) {
            val resID = creative.resID
            // With a resource ID of 0, the creative's ID appears in a long toast before the image
            // is set from that ID.
            if (resID == 0) {
                Toast.makeText(adButton.context, creative.id, Toast.LENGTH_LONG).show()
            }
            adButton.setImageResource(resID)
            currentHouseAdCreative = creative

            // 一定時間後に、もう一度次回の広告の表示処理を登録
            if (houseAdRefresher != null && houseAdRefesherHandler != null) {
                houseAdRefesherHandler.postDelayed(houseAdRefresher, refreshRate)
            }
        }
    }

    init {
        val params = if (adSpot.adInfo.isAdaptive) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            RelativeLayout.LayoutParams(
                ScreenMetrics.dpToPx(adSpot.adInfo.size.width),
                ScreenMetrics.dpToPx(adSpot.adInfo.size.height)
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        addView(adButton, params)
    }

    /**
     * stop runs first so a reload does not leave an older rotation pending beside the new one; the
     * load is reported even when no creative matched.
     */
    override fun load(activity: Activity) {
        stop()
        updateHouseAd()
        notifyOnAdLoaded()
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        stop()
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        updateHouseAd()
    }

    /**
     * The click is reported even before any creative has been shown; promotion needs a current
     * one.
     */
    private fun onAdButtonClick(view: View) {
        notifyOnAdClicked()
        val creative = currentHouseAdCreative ?: return
        creative.promote(context)
    }
}
