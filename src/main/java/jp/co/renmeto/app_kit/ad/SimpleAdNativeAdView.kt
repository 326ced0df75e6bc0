package jp.co.renmeto.app_kit.ad

import android.app.Activity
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
        // Inflated unattached, then added with this view's own match-parent params. 0 means there
        // is no layout.
        val cell = if (layoutResID != 0) LayoutInflater.from(activity).inflate(layoutResID, this, false) else null
        // The search is depth-first, so the first TextView in layout order gets the title.
        val found = cell?.let { findTextView(it) }
        titleView = found ?: TextView(activity).apply { gravity = Gravity.CENTER }
        addView(cell ?: titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The whole cell is tappable, not only the title.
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
        // Requests with location "native", whereas SimpleAdAdView sends its own location ID.
        SimpleAdRequest.load(this, "native") { creative ->
            this.creative = creative
            titleView.text = creative.title
        }
    }

    private fun onAdClick() = SimpleAdRequest.open(this, creative)
}
