/*
 * Checks the subject-group screen three ways: reached from the splash screen with the default
 * data, launched for one course of the ta_course data, and through the today's-recommended cell
 * built and bound by hand. Each path ends by catching the next started intent or activity through
 * ScreenDriver. It then checks the started class and the id extra it carries, or plays one answer
 * in the started challenge. The second test re-initializes AppRegistry with a test.ta_course
 * package, the same way the course-list test does.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.FrameLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.model.feature.TodaysRecommendedQuizFeature
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.assertDrawn
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launch
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launchStarted
import jp.co.renmeto.quiz_kit.view.ScreenDriver.question
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.menu.categorylist.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import study.cell.TodaysRecommendedQuizCell

@RunWith(RobolectricTestRunner::class)
class DrillStudySubjectGroupActivityTest {

    @Test
    fun fromTheStartListsTheChaptersWithProgressAndATapOpensTheCategoryList() {
        // The splash screen starts the menu itself. After two seconds of idle, launchStarted
        // builds the activity it started.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(2000)
        val menu = launchStarted()
        assertTrue(menu is DrillStudySubjectGroupActivity)
        val shows = texts(menu)
        assertTrue(shows.toString(), shows.containsAll(listOf("Chapter 1 Variables and Operators", "Chapter 7 First Algorithms", "0 / 9")))
        assertDrawn(menu, "Chapter ", "0 / 9")
        // Only the first-start help: the data has no courses, so no course picker opens.
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        tap(menu, "Chapter 2")
        val intent = started()!!
        assertEquals(DrillStudySubjectActivity::class.java.name, intent.component?.className)
        // A chapter cell passes its subject id, here drillprogramming_2 for Chapter 2.
        assertEquals("drillprogramming_2", intent.getStringExtra("jp.co.renmeto.quiz_kit.subject_id"))
    }

    /** A subject with one category skips the category list (raw ta_course: Course B's "One Section"). */
    @Test
    fun aSubjectWithOneCategoryOpensItsChallengeList() {
        val app = QuizApplication.self
        val info = ApplicationInformation(app, PackageInfo().apply { packageName = "test.ta_course"; versionName = "1" }, AppRegistry.app.appType)
        AppRegistry.initialize(app, info, AppRegistry.styleType, AppRegistry.adManager, AppRegistry.tracker)
        // The group id ta_course_b opens Course B directly, without the course screen.
        val group = Intent(app, DrillStudySubjectGroupActivity::class.java).putExtra("jp.co.renmeto.quiz_kit.subject_group_id", "ta_course_b")

        val course = launch(group)
        assertDrawn(course, "One Section")
        tap(course, "One Section")
        val intent = started()!!
        assertEquals(DrillChallengeListActivity::class.java.name, intent.component?.className)
        // The one category's id goes out as quiz_category_id, the extra the challenge list is
        // launched with, so the category list is skipped.
        assertEquals("drillprogramming_7_19", intent.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"))
    }

    /**
     * Today's recommended cell of this screen's cell list (SubjectListActivity.createCells; the Compose screen that
     * this activity shows has no place for it) shows the first recommended quiz and starts it, and it plays.
     */
    @Test
    fun theTodaysRecommendedCellShowsAndStartsTheFirstRecommendedQuizWhichPlays() {
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        idle()
        while (started() != null) Unit // the notification permission request of the root screen
        // The first of today's recommendations is the one the cell must show. The cell is checked
        // against it through its pankuzu text.
        val recommended = TodaysRecommendedQuizFeature.currentRecommendedQuizzes(groups).first()
        // The cell is built with the screen's cellListener and rendered into a fresh FrameLayout,
        // outside the Compose screen.
        val cell = TodaysRecommendedQuizCell(groups.cellListener)
        val renderer = cell.createRenderer()
        // bindView fills the new view from the cell, so the pankuzu text checked next comes from
        // the recommended quiz.
        val view = renderer.newView(FrameLayout(groups), groups.layoutInflater).also { renderer.bindView(it, cell, 0) }
        assertEquals("( ${recommended.generatePankuzu()} )", view.findViewById<TextView>(R.id.qk_study_todays_recommended_quiz_cell_pankuzu).text.toString())

        // handleClick starts the quiz from the screen. idle then lets the start finish before
        // launchStarted builds the challenge.
        cell.handleClick(groups)
        idle(2000)
        val challenge = launchStarted() as ChallengeActivity
        assertTrue(question(challenge) in recommended.questions)
        answer(challenge, true)
        assertTrue(texts(challenge).any { it.contains("正解") })
    }
}
