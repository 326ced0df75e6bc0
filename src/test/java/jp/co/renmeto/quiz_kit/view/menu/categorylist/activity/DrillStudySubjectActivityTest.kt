/*
 * Walks from the subject-group screen into one subject's category list, and from a category into
 * its challenge list. ScreenDriver helpers open screens, read their texts, tap them and catch the
 * next started intent. The category list must show its three categories, the progress count and
 * the bookmark and test cells, both among its texts and as drawn. Tapping a category must start
 * DrillChallengeListActivity carrying that category's id.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import jp.co.renmeto.quiz_kit.view.ScreenDriver.assertDrawn
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.open
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrillStudySubjectActivityTest {

    @Test
    fun aSubjectCellOpensItsCategoriesAndACategoryOpensItsChallengeList() {
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        // Lets queued work run so that the group screen's cells exist before open looks for the
        // Chapter 2 cell.
        idle()
        val categories = open(groups, "Chapter 2")
        val shows = texts(categories)
        assertTrue(shows.toString(), shows.containsAll(listOf("Comparisons", "if Statements", "Logical Operators", "0 / 3", "ブックマークした問題", "テスト")))
        assertDrawn(categories, "Comparisons", "if Statements", "Logical Operators", "0 / 3", "ブックマークした問題", "テスト")

        tap(categories, "if Statements")
        val intent = started()!!
        assertEquals(DrillChallengeListActivity::class.java.name, intent.component?.className)
        assertEquals("drillprogramming_2_5", intent.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"))
    }
}
