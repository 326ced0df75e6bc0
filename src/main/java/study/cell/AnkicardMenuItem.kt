/*
 * Menu cell that opens AnkicardSortingActivity. Its label is the ankicard model's name with a
 * fixed icon, and it is drawn by a text-and-image renderer with a fixed background. A click plays
 * the selection sound and then starts the activity.
 */
package study.cell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.view.ankicard.AnkicardSortingActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.TextImageCellRenderer

class AnkicardMenuItem(clickLocker: ClickLocker) :
    ResettableCell(
        clickLocker = clickLocker,
    ) {
    override val studyObject: StudyObject = SimpleStudyObject(
        name = AppRegistry.ankicardModel.name,
        imageResID = R.drawable.qk_challenge_list_ankicard
    )

    override fun createRenderer(): QKViewModelCellRenderer {
        return TextImageCellRenderer(R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    public override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        // Unlike the ad cells, this method leaves the click lock held after starting the activity.
        activity.startActivity(Intent(activity, AnkicardSortingActivity::class.java))
    }
}
