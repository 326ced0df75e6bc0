package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.renmeto.app_kit.ad.view.NativeAdView

/**
 * A native ad cell filled with a SimpleAd creative: the cell layout (if any) is inflated and the
 * creative's title goes into its first TextView, or into a plain centred text.
 */
class SimpleAdNativeAdView(activity: Activity, adSpot: AdSpot, layoutResID: Int) :
    NativeAdView(activity, adSpot, layoutResID) {

    private var creative: SimpleAdCreative? = null
    private val titleView: TextView

    init {
        val cell = if (layoutResID != 0) LayoutInflater.from(activity).inflate(layoutResID, this, false) else null
        val found = cell?.let { findTextView(it) }
        titleView = found ?: TextView(activity).apply { gravity = Gravity.CENTER }
        addView(cell ?: titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { onAdClick() }
    }

    private fun findTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    override fun load(activity: Activity) {
        if (!adSpot.adEnabled) {
            notifyOnAdFailedToLoad(3, "Ads are off")
            return
        }
        SimpleAdRequest.load(adSpot, "native") { creative, error ->
            if (creative == null) {
                notifyOnAdFailedToLoad(3, error)
            } else {
                this.creative = creative
                titleView.text = creative.title
                notifyOnAdLoaded()
            }
        }
    }

    private fun onAdClick() {
        val creative = creative ?: return
        notifyOnAdClicked()
        if (creative.url.isEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(creative.url)))
        } catch (e: ActivityNotFoundException) {
            // nothing opens the page
        }
    }
}
