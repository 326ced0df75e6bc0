package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.view.AdView

/**
 * Shows a SimpleAd creative as one line of text; a tap opens its page. Lists set the adaptive size,
 * text colour and location ID before load().
 */
open class SimpleAdAdView(activity: Activity, adSpot: AdSpot) : AdView(activity, adSpot) {

    private var sizeDp: AppKitAdSize = adSpot.adInfo.size
    /**
     * Sent as the location parameter, and empty until setLocationId is called.
     */
    private var locationId = ""
    private var creative: SimpleAdCreative? = null

    protected val textView = TextView(activity).apply {
        gravity = Gravity.CENTER
        setOnClickListener { onAdClick() }
    }

    init {
        // The text fills the view, so a tap anywhere on it reaches onAdClick.
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
    }

    fun setAdaptiveBannerSizeDp(size: AppKitAdSize) {
        sizeDp = size
    }

    /**
     * A colour such as "#333333"; a blank or unreadable value keeps the current colour.
     */
    fun setTextColorString(colorString: String) {
        if (colorString.isBlank()) return
        // parseColor throws IllegalArgumentException on text it cannot read.
        try {
            textView.setTextColor(Color.parseColor(colorString))
        } catch (e: IllegalArgumentException) {
            // keep the colour
        }
    }

    fun setLocationId(locationId: String) {
        this.locationId = locationId
    }

    override fun load(activity: Activity) {
        // The creative and its text are set before the listener hears of the load.
        SimpleAdRequest.load(this, locationId) { creative ->
            this.creative = creative
            textView.text = creative.title
        }
    }

    /**
     * A tap before a creative has loaded does nothing.
     */
    private fun onAdClick() = SimpleAdRequest.open(this, creative)
}
