/*
 * Special menu cell with a fixed label, drawn with the special study object layout. A click plays
 * the quiz selection sound and opens a fixed web page.
 */
package study.cell

import androidx.fragment.app.FragmentActivity
import util.AppFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class PracticeExamMenuItem(clickLocker: ClickLocker) : ResettableCell(clickLocker) {
    override val studyObject: StudyObject = SimpleStudyObject("数学検定について", 0)

    override fun createRenderer(): QKViewModelCellRenderer {
        return StudyObjectCellRenderer(R.layout.qk_study_object_special_cell)
    }

    public override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectQuizResID())
        // Opens the page through AppFlags.openUrl and keeps the click lock held afterwards.
        AppFlags.openUrl(activity, "https://apps.vendor.example/training/exam.html", true, false)
    }
}
