/*
 * Renders a menu cell with a study object's name and image. newView inflates the layout, applies
 * the fixed background, text color and optional image padding, and keeps a holder in the view's
 * tag. bindView reads that holder to set both the name and the image of each item. The layout and
 * color have defaults, and only the background must be given.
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

class TextImageCellRenderer(private val backgroundRes: Int, private val layoutRes: Int = R.layout.qk_challenge_list_text_image_cell,
                       private val textColorRes: Int = R.color.qk_challenge_list_special_cell_text_color,
                            private val paddingPx: Int = 0) : QKViewModelCellRenderer {

    class TextImageCellHolder(parentView: View) {
        /**
         * The cell is found by id inside the inflated view. The name and image are found inside
         * that cell, so the layout must contain all three ids.
         */
        val cellView: View = parentView.findViewById(R.id.qk_study_object_cell)
        val nameView: TextView = cellView.findViewById(R.id.qk_study_object_cell_name)
        val imageView: ImageView = cellView.findViewById(R.id.qk_study_object_cell_image)
    }

    override fun animate(view: View, viewModel: ClickLockedMenuItem, position: Int, callback: () -> Unit) {
        // This only hands over to the renderer interface's animation, which calls the callback.
        super.animate(view, viewModel, position, callback)
    }

    override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
        val holder = view.tag as TextImageCellHolder
        holder.nameView.text = (viewModel.studyObject as StudyObject).name
        // The image is set on every bind, not once, because a recycled view may still show another
        // object's image.
        holder.imageView.setImageResource((viewModel.studyObject as StudyObject).imageResID)
    }

    override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        val cellView = inflater.inflate(layoutRes, parent, false)
        val holder = TextImageCellHolder(cellView)
        cellView.tag = holder
        holder.cellView.setBackgroundResource(backgroundRes)
        // The color is resolved from the parent's context once per new view.
        val textColor = ContextCompat.getColor(parent.context, textColorRes)
        holder.nameView.setTextColor(textColor)
        // Padding is applied equally on all four sides only when positive. With the default of 0,
        // the layout's own padding stays.
        if (paddingPx > 0) {
            holder.imageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        }
        return cellView
    }
}
