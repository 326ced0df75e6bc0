/*
 * Wraps an already-built ad view as a list cell. The renderer hands back that same view instead of
 * inflating one, and binding changes nothing. A tap only releases the click lock. Subclasses add
 * nothing beyond construction.
 */
package ixvaza

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.CellViewModel

abstract class AdBaseViewModel(
    private val activity: Activity,
    quizCategory: QuizCategory,
    private val adView: View,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker, false, 0) {

    /**
     * Built once from the category, so studyObject returns the same instance on every call.
     */
    private val virtualQuiz = VirtualTextImageQuiz(quizCategory, "", 0)

    class AdCellRenderer(private val adView: View) : QKViewModelCellRenderer {

        override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
            // Every call returns the one adView passed in, never a fresh view.
            return adView
        }

        override fun bindView(v: View, viewModel: CellViewModel, position: Int) {
        }
    }

    override fun createRenderer(): QKViewModelCellRenderer {
        return AdCellRenderer(adView)
    }

    override val studyObject: VirtualTextImageQuiz
        get() = virtualQuiz

    override fun performAction(activity: FragmentActivity) {
        clickLocker.unlock()
    }
}
