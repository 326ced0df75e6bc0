/*
 * Menu cell that wraps an ad spot. Its renderer is built once in init and returned by every
 * createRenderer call, so the ad loads once per item however often a renderer is requested. A
 * click only releases the click lock.
 */
package study.cell

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class AdSpotMenuItem(
    activity: Activity,
    override val studyObject: StudyObject,
    adSpot: AdSpot,
    @LayoutRes layoutResId: Int,
    clickLocker: ClickLocker
) : ResettableCell(clickLocker) {
    private val adRenderer: AdSpotCellRenderer
    public override fun createRenderer(): QKViewModelCellRenderer {
        return adRenderer
    }

    public override fun performAction(activity: FragmentActivity) {
        clickLocker.unlock()
    }

    init {
        adRenderer = AdSpotCellRenderer(activity, adSpot, layoutResId)
    }
}
