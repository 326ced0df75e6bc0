/*
 * Menu cell for a category's question gallery. It reports the gallery as its study object and
 * draws with a StudyObjectCellRenderer on the given layout. On tap, it plays the style's selection
 * sound and starts the gallery activity with the category in the intent.
 */
package gallerycell

import android.content.Intent
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import intents.putCategory
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.study.QuizCategoryGallery
import jp.co.renmeto.quiz_kit.view.gallery.GalleryKanjiKakiQuestionsActivity
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.ResettableCell
import study.cell.StudyObjectCellRenderer

/**
 * Menu cell of a category's question gallery; a tap opens the gallery of that category's
 * questions.
 */
class QuizCategoryGalleryCell(
    private val gallery: QuizCategoryGallery,
    @LayoutRes private val layoutResId: Int,
    clickLocker: ClickLocker,
) : ResettableCell(clickLocker) {

    override val studyObject: QuizCategoryGallery get() = gallery

    /**
     * Each call builds a new renderer for the layout id passed to the constructor.
     */
    override fun createRenderer(): QKViewModelCellRenderer = StudyObjectCellRenderer(layoutResId)

    override fun performAction(activity: FragmentActivity) {
        GR.getInstance().oggSoundPlayer.play(AppRegistry.style2.selectStudyObjectResID())
        // putCategory stores only the category's id under CategoryIntents.QUIZ_CATEGORY_ID.
        // quizCategoryFrom reads that id back and falls back to the model's first category when
        // the extra is absent.
        activity.startActivity(Intent(activity, GalleryKanjiKakiQuestionsActivity::class.java).putCategory(gallery.quizCategory))
    }
}
