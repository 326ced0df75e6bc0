/*
 * Sets up the drill app's subject-study screen. Each cell opens a DrillStudySubjectGroupActivity,
 * and cells are drawn by the renderer from AppRegistry.style2. The !! throws if that renderer is
 * null.
 */
package jp.co.renmeto.quiz_kit.view.menu.courselist

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.SubjectStudyActivity

class DrillStudyAppActivity : SubjectStudyActivity() {
    override fun getCellClass() = DrillStudySubjectGroupActivity::class.java

    override fun createCellRenderer(): QKViewModelCellRenderer {
        return AppRegistry.style2.drillSubjectCellViewRenderer()!!
    }
}
