/*
 * Cell for a study content item driven by a StudyContentManager. The manager supplies the
 * renderer, the name and image, and the online-check flag and offline prompt message handed to the
 * base class. A tap plays the selection sound and asks the manager to open the content for the
 * category.
 */
package ixvaza

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.CellViewModel

class StudyContentViewModel(
    quizCategory: QuizCategory,
    private val studyContentManager: StudyContentManager,
    clickLocker: ClickLocker
) : CellViewModel(
    clickLocker,
    studyContentManager.isCheckOnline,
    studyContentManager.offlinePromptMessageResourceID()
) {

    /**
     * Built once at construction from the manager's name and image resource, so studyObject always
     * returns this same instance.
     */
    private val virtualQuiz = VirtualTextImageQuiz(
        quizCategory,
        studyContentManager.name,
        studyContentManager.getImageResId()
    )

    override fun createRenderer(): QKViewModelCellRenderer {
        return studyContentManager.createDrillChallengeListCellRenderer()
    }

    override val studyObject: VirtualTextImageQuiz
        get() = virtualQuiz

    override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        studyContentManager.openStudyContent(studyObject.quizCategory, activity)
    }
}
