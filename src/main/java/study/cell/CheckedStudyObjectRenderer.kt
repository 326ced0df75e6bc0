/*
 * Renders a study object with the special-cell layout. When that layout has no check-mark view, it
 * marks the name text itself with a leading check character.
 */
package study.cell

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

class CheckedStudyObjectRenderer : StudyObjectCellRenderer(R.layout.qk_study_object_special_cell) {
    override fun bindView(view: View,viewModel: CellViewModel,index: Int) {
        super.bindView(view, viewModel, index)
        val holder = view.tag as StudyObjectCellHolder
        if(holder.checkMark == null){
            holder.nameView?.let {
                ScreenMetrics.setHtmlText(it, "\u2714\ufe0e${(viewModel.studyObject as StudyObject).modifiedName}")
            }
        }
    }
}
