/*
 * Menu cell for one HTML menu content entry. Its label is the content's name with a fixed icon,
 * and it is drawn by a text-and-image renderer with a fixed background. A click plays the
 * selection sound and opens the content with the activity.
 */
package study.cell

import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.TextImageCellRenderer

class HtmlMenuItem(
    private val htmlMenuContent: HTMLMenuContent,
    clickLocker: ClickLocker,
) : ResettableCell(
    clickLocker = clickLocker,
) {
    override val studyObject: StudyObject = SimpleStudyObject(
        name = htmlMenuContent.name,
        imageResID = R.drawable.qk_challenge_list_html_study_content
    )

    override fun createRenderer(): QKViewModelCellRenderer {
        return TextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    /**
     * Does not release the click lock after opening the content.
     */
    public override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        htmlMenuContent.open(activity)
    }
}
