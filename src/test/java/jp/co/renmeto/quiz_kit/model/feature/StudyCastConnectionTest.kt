package jp.co.renmeto.quiz_kit.model.feature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.studycast.StandInStudyCastServer
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StudyCastConnectionTest {

    @Test
    fun aLaunchLinkConnectsStudyTimeOverTenSecondsLandsOnTheServerAndTheSwitchDisconnects() {
        // The server must be running before the link arrives, since connecting and uploading both
        // go to it.
        val server = StandInStudyCastServer.start()
        val app = QuizApplication.self
        // WorkManager's test set-up runs the enqueued upload at once; the host has no job scheduler.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // What the manifest's startup provider (which the host does not run) does for the process
        // lifecycle on a device: from now on it follows the activities.
        AppInitializer::class.java.getDeclaredMethod("discoverAndInitialize", Bundle::class.java).apply { isAccessible = true }
            .invoke(AppInitializer.getInstance(app), bundleOf(ProcessLifecycleInitializer::class.java.name to "androidx.startup"))
        // The finally block tears down the server and WorkManager even when an assertion fails, so
        // later tests don't inherit them.
        try {
            // The StudyCast link comes back to the app with the user's key.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://studycast.example/connect?userKey=user1"))
            // The link is aimed at the splash screen explicitly; its data keeps the userKey query.
            val splash = Robolectric.buildActivity(SplashActivity::class.java, link.setClass(app, SplashActivity::class.java)).setup()
            // Gives the splash time to read the link and start the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The host does not start activities itself, so the started intent is taken and built
            // by hand.
            val intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val study = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            val connection = StudyCastConnectionFeature.connection!!
            assertEquals("user1", connection.userKey)

            // 12 s in the foreground (the clock of java.util.Date is not the host's), then the app leaves it.
            connection.lastStatTime = Date(Date().time - 12_000)
            // Both screens stop, so the process lifecycle sees the app leave the foreground, which
            // sends the time.
            splash.pause().stop()
            study.pause().stop()
            // Lets the enqueued upload and its callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The 12 s set above must arrive whole, above the 10 s threshold.
            assertEquals(12, server.totalSeconds("user1", connection.category))

            // The extra opens the app settings screen, where the connection switch lives.
            val settings = Intent(app, SettingsActivity::class.java).putExtra("jp.co.renmeto.quiz_kit.settings_screen", "app")
            ActivityScenario.launch<SettingsActivity>(settings).onActivity { activity ->
                val fragment = activity.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
                val switch = fragment.findPreference<SwitchPreferenceCompat>(connection.sharedPreferencesOnOffKey)!!
                // The switch is on while connected, so one click turns it off.
                switch.performClick()
                assertFalse(switch.isChecked)
            }
            assertFalse(connection.isConnected)
        } finally {
            server.stop()
            // Closing the database and clearing the delegate lets the next test initialize
            // WorkManager anew.
            WorkManagerTestInitHelper.closeWorkDatabase()
            WorkManagerImpl.setDelegate(null)
        }
    }
}
