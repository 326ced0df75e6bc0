/*
 * Renders a drill menu cell for one billing product: newView inflates the special cell layout and
 * fills it with the product type's text and a fixed premium menu image.
 */
package jp.co.renmeto.quiz_kit.style

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import study.cell.ClickLockedMenuItem

import jp.co.renmeto.quiz_kit.R.id
import jp.co.renmeto.quiz_kit.R.layout
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.style.flat.R.drawable
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

internal class DrillProductCellRenderer(
    private val type: BillingProductType
) : QKViewModelCellRenderer {
    override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
        val view = inflater.inflate(layout.qk_study_object_special_cell, parent, false)

        view.findViewById<TextView>(id.qk_study_object_cell_name).text = type.text
        view.findViewById<ImageView>(id.qk_study_object_cell_image).setImageResource(drawable.qk_challenge_list_premium_menu)

        return view
    }

    /**
     * Left empty because the content depends only on the type given to the constructor, so a
     * reused view already shows this renderer's product.
     */
    override fun bindView(view: View, viewModel: ClickLockedMenuItem, position: Int) {
        // The cell content is fully set up in newView
    }
}
