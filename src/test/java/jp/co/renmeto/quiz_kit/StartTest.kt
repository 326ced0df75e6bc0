/*
 * Launches the splash under Robolectric with the app's bundled data and checks the version text.
 * It then lets two seconds of main-looper time pass so that the splash's delayed start of the
 * study screen fires.
 */
package jp.co.renmeto.quiz_kit

import android.os.Looper
import android.widget.TextView
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashShowsTheVersionAndOpensTheFirstMenuOfTheData() {
        val app = QuizApplication.self
        // The bundled data must hold exactly seven subjects, so adding or removing a subject
        // changes this count.
        assertEquals(7, AppRegistry.model.subjects.size)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.findViewById<TextView>(R.id.qk_splash_version_name).text.contains("1.0.0"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AppRegistry.app.appType.studyActivityClass()?.name, next.component?.className)
    }
}
