/*
 * Menu cell for one subject, built on ResettableCell with the shared ClickLocker. The renderer
 * depends on whether the subject has an image. A tap plays the selection sound and opens
 * DrillStudySubjectActivity with the subject's id in the intent.
 */
package reset

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.view.menu.categorylist.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import navigation.StudySubjectIntents
import study.cell.ResettableCell

/**
 * Menu cell of a subject: a tap opens the subject's category list, and its progress can be reset
 * through showResetDialog.
 */
class ResetSubjectTask(
    private val subject: Subject,
    clickLocker: ClickLocker,
) : ResettableCell(clickLocker) {

    override val studyObject: Subject get() = subject

    override fun createRenderer(): QKViewModelCellRenderer {
        return if (subject.hasImage) {
            // Non-null asserted: style2 must supply both subject renderers, or building the cell
            // throws.
            AppRegistry.style2.drillSubjectHasImageCellViewRenderer()!!
        } else {
            AppRegistry.style2.drillSubjectCellViewRenderer()!!
        }
    }

    override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        val intent = Intent(activity, DrillStudySubjectActivity::class.java)
        // SubjectIntentHelper reads this on the next screen and falls back to the first subject
        // when the id is missing.
        StudySubjectIntents.putSubject(intent, subject)
        activity.startActivity(intent)
    }
}
