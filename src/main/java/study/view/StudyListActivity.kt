package study.view

import android.widget.ListView
import jp.co.renmeto.quiz_kit.R

/**
 * List screen backed by the ListView qk_study_cells.
 */
abstract class StudyListActivity : BaseStudyListActivity() {

    protected lateinit var listView: ListView

    override fun refreshCells() {
        listView.invalidateViews()
    }

    override fun setUpViews() {
        // Screens drawn with Compose have replaced the layout and its list (e.g. when they are
        // rebuilt after a purchase): they have no cells to set.
        val cells: ListView = findViewById(R.id.qk_study_cells) ?: return
        // Scrolling cache is turned off for this list.
        cells.setScrollingCacheEnabled(false)
        val vms = createCellModels()
        // An empty model list leaves the ListView without an adapter.
        if (!vms.isEmpty()) {
            cells.adapter = CellAdapter(this, vms)
        }
        // Assigned even without an adapter, so refreshCells can always invalidate it.
        listView = cells
    }
}
