package study.cell

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The views of a study object cell, found once in newView and kept in the cell's tag.
 */
class StudyObjectCellHolder {
    /**
     * All fields stay null until newView fills them in.
     */
    var cell: View? = null
    var nameView: TextView? = null
    var statusView: TextView? = null
    var barRed: View? = null
    var barGrey: View? = null
    var imageView: ImageView? = null
    var checkMark: ImageView? = null
}
