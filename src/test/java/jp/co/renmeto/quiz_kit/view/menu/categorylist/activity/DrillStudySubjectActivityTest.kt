package jp.co.renmeto.quiz_kit.view.menu.categorylist.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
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
        assertDrawn(categories, "Comparisons", "if Statements", "Logical Operators", "0 / 3", "ブックマークした問題", "テスト")

        val intent = MenuScreens.tapCompose(categories, "if Statements")!!
        assertEquals(DrillChallengeListActivity::class.java.name, intent.component?.className)
        assertEquals("drillprogramming_2_5", intent.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"))
    }
}

/** Each Compose node of [activity] whose text holds one of [labels] is laid out with a size (not 0 wide or high). */
internal fun assertDrawn(activity: Activity, vararg labels: String) {
    fun roots(v: View): List<RootForTest> = listOfNotNull(v as? RootForTest) + ((v as? ViewGroup)?.children?.flatMap { roots(it) } ?: emptySequence())
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    val nodes = roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    for (label in labels) nodes.filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(label) } }
        .ifEmpty { error("no \"$label\"") }.forEach { assertTrue("$label is ${it.size}", it.size.width > 0 && it.size.height > 0) }
}
