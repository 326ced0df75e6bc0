/*
 * Renders a list cell that hosts a native ad. The init block creates and loads the ad view once,
 * and only when the ad spot is enabled. Each newView call then inflates the cell layout and moves
 * that single ad view into the new cell, so the ad ends up in whichever cell was created last.
 * bindView does nothing.
 */
package study.cell

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.view.NativeAdView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class AdSpotCellRenderer(
    activity: Activity,
    adSpot: AdSpot,
    @param:LayoutRes private val layoutResId: Int
) : QKViewModelCellRenderer {
    private var adView: NativeAdView? = null
    public override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {}
    override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false) as ViewGroup
        val cell = view.findViewById(R.id.qk_study_object_cell) as RelativeLayout
        // Without an enabled ad spot, the inflated cell is returned empty.
        val adView = adView ?: return view
        // A view can have only one parent, so the ad is detached from its previous cell first;
        // without this, addView would throw.
        if (adView.parent != null) {
            (adView.parent as ViewGroup).removeView(adView)
        }
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        cell.addView(adView, params)
        return view
    }

    init {
        if (adSpot.adEnabled) {
            val adView: NativeAdView = adSpot.createNativeAdView(
                activity,
                AppRegistry.style2.drillMenuCellNativeAdLayoutResID()
            )
            adView.load(activity)
            this.adView = adView
        }
    }
}
