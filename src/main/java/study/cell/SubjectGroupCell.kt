/*
 * Cell for a subject group. On tap it plays the study-object sound and starts the given activity
 * class, with the group stored in the intent.
 */
package study.cell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import navigation.StudyObjectIntents
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class SubjectGroupCell(model: SubjectGroup, private val cellRenderer: QKViewModelCellRenderer, private val studySubjectActivityClass : Class<*> , clickLocker: ClickLocker) : ResettableCell(clickLocker) {

    override val studyObject = model

    /**
     * Returns the renderer instance passed to the constructor, not a new one per call.
     */
    override fun createRenderer(): QKViewModelCellRenderer {
        return cellRenderer
    }

    override fun performAction(activity: FragmentActivity) {
        GR.instance.oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        val intent = Intent(activity, studySubjectActivityClass)
        // StudyObjectIntents puts the group into the intent for the started activity to read.
        StudyObjectIntents.putStudyObject(intent, studyObject)
        activity.startActivity(intent)
    }


}
