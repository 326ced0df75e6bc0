/*
 * Renders a menu cell that shows a study object's name. newView inflates the layout and applies
 * the fixed background, text color and optional image once, keeping a holder in the view's tag.
 * bindView later reads that holder to set the name. So bindView works only on views made by
 * newView, and only for items whose studyObject is a StudyObject.
 */
package study.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.ClickLockedMenuItem

class TextCellRenderer(private val backgroundRes: Int, private val layoutRes: Int,
                       private val textColorRes: Int, private val imageRes: Int?) : QKViewModelCellRenderer {

    class TextCellHolder(parentView: View) {
        /**
         * The cell is looked up by id inside the inflated view, so it can be the root or a child
         * of the layout.
         */
        val cellView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = cellView.findViewById(R.id.qk_study_object_cell_name)
        val imageView = cellView.findViewById<ImageView>(R.id.qk_study_object_cell_image)
    }

    override fun animate(view: View, viewModel: ClickLockedMenuItem, position: Int, callback: () -> Unit) {
        // This only hands over to the renderer interface's animation, which calls the callback.
        super.animate(view, viewModel, position, callback)
    }

    override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
        val holder = view.tag as TextCellHolder
        // The cast fails if an item's studyObject is not a StudyObject.
        holder.nameView.text = (viewModel.studyObject as StudyObject).name
    }

    override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        val cellView = inflater.inflate(layoutRes, parent, false)
        val holder = TextCellHolder(cellView)
        cellView.tag = holder
        holder.cellView.setBackgroundResource(backgroundRes)
        // The color is resolved from the parent's context once per new view, not on each bind.
        val textColor = ContextCompat.getColor(parent.context, textColorRes)
        holder.nameView.setTextColor(textColor)
        // With no image resource, the image is left as the layout defines it.
        imageRes?.let {
            holder.imageView.setImageResource(it)
        }
        return cellView
    }
}
