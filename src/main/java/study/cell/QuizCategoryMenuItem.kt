/*
 * Menu cell for one quiz category, where the category itself is the study object. Its renderer is
 * picked from the style registry according to whether the category has an image. A click plays the
 * selection sound and starts the app type's challenge list activity, with the category put into
 * the intent.
 */
package study.cell

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer

class QuizCategoryMenuItem(
    private val quizCategory: QuizCategory,
    clickLocker: ClickLocker,
) : ResettableCell(
    clickLocker = clickLocker,
) {
    override val studyObject: QuizCategory
        get() = quizCategory

    override fun createRenderer(): QKViewModelCellRenderer {
        return if (studyObject.hasImage) {
            // The !! turns a null renderer from the style registry into a NullPointerException
            // instead of returning null.
            AppRegistry.style2.drillQuizCategoryHasImageCellViewRenderer()!!
        } else {
            AppRegistry.style2.drillQuizCategoryCellViewRenderer()!!
        }
    }

    public override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        val intent = Intent(activity, AppRegistry.app.appType.challengeListActivityClass())
        CategoryIntents.putQuizCategory(intent, studyObject)
        activity.startActivity(intent)
    }
}
