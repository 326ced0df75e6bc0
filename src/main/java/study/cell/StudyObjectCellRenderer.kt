/*
 * Builds and fills study-object list cells. newView inflates the layout, looks up the cell, name,
 * status, bar and image views once, and stores them in a StudyObjectCellHolder as the view's tag.
 * bindView reads that tag back and fills only the views that exist, so parts missing from a layout
 * are skipped. Every binding casts the item's studyObject to StudyObject, so an item holding
 * another type fails with a ClassCastException.
 */
package study.cell

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import menu.HighlightedViewModel

open class StudyObjectCellRenderer(
    @param:LayoutRes private val layoutResId: Int,
    private val breakParentheses : Boolean = false,
    private val resources: Resources = QuizApplication.getInstance().applicationContext.resources,
) : QKViewModelCellRenderer {

    public override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
        // Requires a view made by newView; any other view fails this cast.
        val objectCellHolder = view.tag as StudyObjectCellHolder

        //問題数
        val clearedQuestionCount = (viewModel.studyObject as StudyObject).clearedQuestionsCount
        val questionsCount = (viewModel.studyObject as StudyObject).questionsCount

        //名称
        var studyObjectName = objectCellHolder.nameView
        studyObjectName?.let { textView ->
            val name = if (breakParentheses) {
                (viewModel.studyObject as StudyObject).modifiedName.replace("(", "\n(")
            } else {
                (viewModel.studyObject as StudyObject).modifiedName
            }
            // Names that span lines, whether split above or already containing a newline, switch
            // to the qk_ss_textSize dimension.
            if (name.contains("\n")) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.qk_ss_textSize))
            }
            ScreenMetrics.setHtmlText(textView, name)

            // Highlighted items are limited to two lines of black text, but a qkStyle text color
            // set below overrides the black.
            if (viewModel is HighlightedViewModel) {
                textView.maxLines = 2
                textView.setTextColor(Color.Black.toArgb())
            }
        }

        //ステータス
        val cellCountStatus = objectCellHolder.statusView
        cellCountStatus?.let { textView ->
            val status = String.format("%d / %d", clearedQuestionCount, questionsCount)
            textView.text = status
        }

        //バー
        val barGrey = objectCellHolder.barGrey
        val barRed = objectCellHolder.barRed
        if (barGrey != null && barRed != null) {
            // The two bars share the row by layout weight, so 3 of 10 cleared gives the red bar
            // 0.3 and the grey bar 0.7; with zero questions, 0/0 gives NaN weights.
            val progress : Float = clearedQuestionCount.toFloat() / questionsCount
            barRed.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, progress)
            barGrey.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1F - progress)
        }

        //画像
        if ((viewModel.studyObject as StudyObject).hasImage) {
            val imageView = objectCellHolder.imageView
            imageView?.setImageResource((viewModel.studyObject as StudyObject).imageResID)
        }

        //QuizK Style対応
        val qkStyle = (viewModel.studyObject as StudyObject).qkStyle
        // When a style is present, it overrides the name color and the cell background.
        if (qkStyle != null) {
            studyObjectName?.setTextColor(qkStyle.textColor)
            val objectCell = objectCellHolder.cell
            objectCell?.setBackgroundResource(qkStyle.cellBackgroundResID)
        }
    }

    override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layoutResId, parent, false) as ViewGroup
        val holder = StudyObjectCellHolder()
        // The cell view is required and the cast fails if the layout lacks it, while the other
        // lookups may return null and are then skipped in bindView.
        holder.cell = view.findViewById(R.id.qk_study_object_cell) as View
        val nameView = view.findViewById<TextView>(R.id.qk_study_object_cell_name)
        nameView?.let { ScreenMetrics.applyTypeface(it) }
        holder.nameView = nameView
        holder.statusView = view.findViewById<TextView>(R.id.qk_study_object_cell_status)
        holder.barRed = view.findViewById(R.id.qk_study_object_cell_bar_red)
        holder.barGrey = view.findViewById(R.id.qk_study_object_cell_bar_grey)
        holder.imageView = view.findViewById<ImageView>(R.id.qk_study_object_cell_image)
        view.tag = holder
        return view
    }
}
