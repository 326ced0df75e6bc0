package jp.co.renmeto.quiz_kit.view.menu.courselist

import android.content.pm.PackageInfo
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.view.menu.MenuScreens
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrillStudyAppActivityTest {

    /** The root screen of an app with two courses (raw ta_course, ta_course_subject_groups). */
    @Test
    fun theRootListsTheCoursesAndATapOpensThatCoursesSubjects() {
        val app = QuizApplication.self
        val info = ApplicationInformation(app, PackageInfo().apply { packageName = "test.ta_course"; versionName = "1" }, AppRegistry.app.appType)
        AppRegistry.initialize(app, info, AppRegistry.styleType, AppRegistry.adManager, AppRegistry.tracker)

        assertEquals(DrillStudyAppActivity::class.java, AppRegistry.app.appType.studyActivityClass())
        val courses = Robolectric.buildActivity(DrillStudyAppActivity::class.java).setup().get()
        MenuScreens.idle()
        assertTrue(MenuScreens.texts(courses).containsAll(listOf("Course A", "Course B")))

        val intent = MenuScreens.tapCell(courses, R.id.qk_study_cells, "Course B")!!
        assertEquals(DrillStudySubjectGroupActivity::class.java.name, intent.component?.className)
        val shows = MenuScreens.texts(MenuScreens.launch(intent))
        assertTrue(shows.toString(), shows.containsAll(listOf("Course B", "Chapter 3 Loops", "One Section")))
        assertFalse(shows.contains("Chapter 1 Variables and Operators"))
    }
}
