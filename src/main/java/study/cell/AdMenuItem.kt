/*
 * Base for a menu cell that shows a ready-made ad view in the list. Its renderer returns the same
 * adView from every newView call and binds nothing. A click only releases the click lock that
 * handleClick took, so tapping the ad cell starts no action.
 */
package study.cell

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

abstract class AdMenuItem(
    private val activity: Activity,
    private val adView: View,
    clickLocker: ClickLocker
) : ResettableCell(
    clickLocker = clickLocker,
) {
    /**
     * A placeholder study object with an empty name and zero image id; the renderer never reads
     * it.
     */
    override val studyObject: StudyObject = SimpleStudyObject("", 0)

    override fun createRenderer(): QKViewModelCellRenderer {
        return AdViewRenderer(adView)
    }

    override fun performAction(activity: FragmentActivity) {
        clickLocker.unlock()
    }

    class AdViewRenderer(private val adView: View) : QKViewModelCellRenderer {
        override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
        }

        override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
            return adView
        }
    }
}
