/*
 * Cell that opens the more-apps page. It shows a fixed label and icon and draws through
 * TextCellRenderer with special-cell colors. On tap it records a house_ad click event, plays the
 * select sound and opens MoreAppsFeature with the page and screen names given at construction.
 */
package study.cell

import android.content.Context
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.MoreAppsFeature
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.TextCellRenderer

class MoreAppsCell(context: Context, clickLocker: ClickLocker, private val pageName: String, private val screenNameParam: String) :
    ResettableCell(clickLocker, false, R.string.qk_more_apps_cell_text_offline_prompt_message) {

    /**
     * The icon drawable here is the same one passed to the renderer below.
     */
    override val studyObject: StudyObject =
        IconStudyObject(
            context.getString(R.string.qk_more_apps_cell_text),
            R.drawable.qk_challenge_list_developer_more_apps
        )

    override fun createRenderer(): QKViewModelCellRenderer {
        return TextCellRenderer(
            R.drawable.qk_challenge_list_more_apps_developer_cell_background,
            R.layout.qk_challenge_list_more_apps_cell,
            R.color.qk_challenge_list_special_cell_text_color,
            R.drawable.qk_challenge_list_developer_more_apps
        )
    }

    /**
     * Shares the study/top/more_apps prefix with the click path tracked in performAction.
     */
    val impressionPath: String = "study/top/more_apps/imp"

    override fun performAction(activity: FragmentActivity) {
        val registry = AppRegistry
        // The event is sent under category house_ad before the sound plays and the page opens.
        registry.tracker.trackEvent(activity, "house_ad", "study/top/more_apps/click")
        GR.instance.oggSoundPlayer.play(registry.style2.selectQuizResID())
        MoreAppsFeature.open(activity, pageName, screenNameParam)
    }
}
