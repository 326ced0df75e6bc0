/*
 * Shows one survival-mode ranking entry as a cell that does nothing when tapped.
 * RankingCellRenderer inflates the ranking layout and caches its text views in a RankingCellHolder
 * stored as the view's tag. bindView later reads that tag to fill in the rank number, name and
 * score. An optional QKStyle recolors the text and background; with no style, the layout's own
 * look stays.
 */
package study.cell

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalRanking
import jp.co.renmeto.quiz_kit.model.style.QKStyle
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

/**
 * Extends CellViewModel directly rather than ResettableCell, so rankings get no reset dialog.
 */
class SurvivalRankingCell (model: SurvivalRanking, clickLocker: ClickLocker, private val style: QKStyle?) : CellViewModel(clickLocker) {

    override val studyObject = model

    override fun createRenderer(): QKViewModelCellRenderer {
        return RankingCellRenderer(style)
    }

    class RankingCellRenderer(private val style: QKStyle?) : QKViewModelCellRenderer {
        /**
         * The typeface is applied once here at inflation, not on every bind.
         */
        override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
            val view = inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false) as ViewGroup
            val holder =
                RankingCellHolder()
            holder.cellView = view.findViewById(R.id.qk_study_object_cell)

            val indexView : TextView = view.findViewById(R.id.qk_study_object_cell_index)
            ScreenMetrics.applyTypeface(indexView)
            holder.indexView = indexView

            val scoreView: TextView =
                view.findViewById(R.id.qk_study_study_quiz_category_param_score_value)
            ScreenMetrics.applyTypeface(scoreView)
            holder.scoreView = scoreView

            val titleView: TextView = view.findViewById(R.id.qk_study_study_quiz_category_param_title_value)
            ScreenMetrics.applyTypeface(titleView)
            holder.titleView = titleView

            // bindView casts this tag back to RankingCellHolder, so any view it binds must have
            // come from this newView.
            view.tag = holder
            return view
        }

        override fun bindView(view: View, viewModel: CellViewModel, index: Int) {
            val holder: RankingCellHolder = view.tag as RankingCellHolder
            val ranking: SurvivalRanking = viewModel.studyObject as SurvivalRanking

            holder.indexView?.let{
                // index is zero-based: index 0 shows as "1." and index 9 as "10.".
                it.text = "%d.".format(index + 1)
            }

            holder.titleView?.let {
                it.text = ranking.name
            }

            holder.scoreView?.let {
                it.text = ranking.pointString
            }

            // Each view is null-checked because the holder fields are nullable. A missing view is
            // skipped rather than failing the whole bind.
            this.style?.let {
                if (holder.indexView != null) {
                    holder.indexView!!.setTextColor(it.textColor)
                }
                if (holder.scoreView != null) {
                    holder.scoreView!!.setTextColor(it.textColor)
                }
                if (holder.titleView != null) {
                    holder.titleView!!.setTextColor(it.textColor)
                }
                if (holder.cellView != null) {
                    holder.cellView!!.setBackgroundResource(it.cellBackgroundResID)
                }
            }
        }

        /**
         * Defers to the interface's default animation.
         */
        override fun animate(view: View, viewModel: CellViewModel, index: Int, completionHandler: () -> Unit) {
            super.animate(view, viewModel, index, completionHandler)
        }
    }

    /**
     * Left empty, so tapping a ranking opens nothing.
     */
    override fun performAction(activity: FragmentActivity) {
        // do nothing
    }

    /**
     * Every field stays null until newView fills it.
     */
    class RankingCellHolder(){
        var cellView : View? = null
        var indexView : TextView? = null
        var scoreView : TextView? = null
        var titleView : TextView? = null

    }

}
