/*
 * Checks the kanji-writing gallery under Robolectric. A grid activity is built from the single
 * category of a test subject, and one cell view is taken straight from the grid's adapter and
 * clicked. The page activity that click started is then built from its intent. Its prev and next
 * buttons are pressed in turn, and each step is checked through the kanji, reading and
 * stroke-count text views and through which edge button is hidden.
 */
package jp.co.renmeto.quiz_kit.view.gallery

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.useTestSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KanjiKakiGalleryTest {

    @Test
    fun aTappedKanjiOpensItsPageAndNextAndPrevMoveThroughTheCategory() {
        val app = QuizApplication.self
        // A KanjiKaki subject of the test data (raw tg_kanji) in place of the app's own.
        val category = useTestSubject("tg_kanji").quizCategories.single()
        val gallery = Robolectric.buildActivity(GalleryKanjiKakiQuestionsActivity::class.java,
            CategoryIntents.putCategory(Intent(app, GalleryKanjiKakiQuestionsActivity::class.java), category)).setup()
        val grid = gallery.get().findViewById<GridView>(R.id.qk_study_cells)
        // Adapter position 1 holds the second kanji of the category, and the prev step below shows
        // 山, so 山 sits at position 0.
        val cell = grid.adapter.getView(1, null, grid) as TextView
        assertEquals("川", cell.text.toString())
        cell.performClick()

        val intent = shadowOf(app).nextStartedActivity
        val pageController = Robolectric.buildActivity(KanjiKakiQuestionGalleryActivity::class.java, intent).setup()
        val page = pageController.get()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        assertEquals("川", text(R.id.qk_gallery_kanji))
        assertEquals("セン", text(R.id.qk_gallery_kanji_onyomi))
        // Next is hidden on 川, so 川 is the category's last kanji. Prev is hidden on 山 below, so
        // the category holds exactly these two kanji.
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.qk_gallery_next_question).visibility)
        page.findViewById<View>(R.id.qk_gallery_prev_question).performClick()
        assertEquals("山", text(R.id.qk_gallery_kanji))
        assertEquals("3画", text(R.id.qk_gallery_kanji_kakusu))
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.qk_gallery_prev_question).visibility)
        page.findViewById<View>(R.id.qk_gallery_next_question).performClick()
        assertEquals("川", text(R.id.qk_gallery_kanji))
    }
}
