package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import jp.co.renmeto.quiz_kit.view.menu.MenuScreens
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
        MenuScreens.idle()
        val categories = MenuScreens.launch(MenuScreens.tapCompose(groups, "Chapter 2")!!)
        val shows = MenuScreens.texts(categories)
        assertTrue(shows.toString(), shows.containsAll(listOf("Comparisons", "if Statements", "Logical Operators", "0 / 3", "ブックマークした問題", "テスト")))

        val intent = MenuScreens.tapCompose(categories, "if Statements")!!
        assertEquals(DrillChallengeListActivity::class.java.name, intent.component?.className)
        assertEquals("drillprogramming_2_5", intent.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"))
    }
}
