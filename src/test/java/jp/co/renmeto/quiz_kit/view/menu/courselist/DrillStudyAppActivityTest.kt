/*
 * Re-initializes AppRegistry with a package named test.ta_course, whose data holds two courses. It
 * then checks that the app type's study activity is DrillStudyAppActivity and that its root screen
 * lists both courses. Tapping Course B must start the subject-group screen showing only that
 * course's subjects.
 */
package jp.co.renmeto.quiz_kit.view.menu.courselist

import android.content.pm.PackageInfo
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.common.ApplicationInformation
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launch
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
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
        // The new ApplicationInformation is the only thing that differs from the current registry.
        // The style, ad manager and tracker are passed back as they are.
        AppRegistry.initialize(app, info, AppRegistry.styleType, AppRegistry.adManager, AppRegistry.tracker)

        assertEquals(DrillStudyAppActivity::class.java, AppRegistry.app.appType.studyActivityClass())
        val courses = Robolectric.buildActivity(DrillStudyAppActivity::class.java).setup().get()
        idle()
        assertTrue(texts(courses).containsAll(listOf("Course A", "Course B")))

        tap(courses, "Course B")
        val intent = started()!!
        assertEquals(DrillStudySubjectGroupActivity::class.java.name, intent.component?.className)
        val shows = texts(launch(intent))
        assertTrue(shows.toString(), shows.containsAll(listOf("Course B", "Chapter 3 Loops", "One Section")))
        // A subject of the other course must not appear, so the group screen is limited to Course
        // B.
        assertFalse(shows.contains("Chapter 1 Variables and Operators"))
    }
}
