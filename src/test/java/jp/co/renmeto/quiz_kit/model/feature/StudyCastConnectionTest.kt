package jp.co.renmeto.quiz_kit.model.feature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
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
    fun aLaunchLinkConnectsStudyTimeOverTenSecondsIsScheduledForUploadAndTheSwitchDisconnects() {
        val server = StandInStudyCastServer.start()
        try {
            val app = QuizApplication.self
            // The StudyCast link comes back to the app with the user's key.
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://studycast.example/connect?userKey=user1"))
            val splash = Robolectric.buildActivity(SplashActivity::class.java, link.setClass(app, SplashActivity::class.java)).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val intent = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val study = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            val connection = StudyCastConnectionFeature.connection!!
            assertEquals("user1", connection.userKey)

            // 12 s in the foreground, then the app leaves it.
            connection.onStart(ProcessLifecycleOwner.get())
            connection.lastStatTime = Date(Date().time - 12_000)
            study.pause().stop()
            connection.onStop(ProcessLifecycleOwner.get())
            // The upload goes through WorkManager, whose jobs the host (Robolectric) does not run: it
            // is seen scheduled with the time and the user's key.
            val work = WorkManager.getInstance(app).getWorkInfosByTag(StudyCastConnectionAddTimeWorker::class.java.name).get().single()
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            val dao = (WorkManager.getInstance(app) as WorkManagerImpl).workDatabase.workSpecDao()
            val input = java.util.concurrent.Executors.newSingleThreadExecutor().submit<androidx.work.Data> { dao.getWorkSpec(work.id.toString())!!.input }.get()
            assertEquals(12, input.getInt("time", 0))
            assertEquals("user1", input.getString("userKey"))

            val settings = Intent(app, SettingsActivity::class.java).putExtra("jp.co.renmeto.quiz_kit.settings_screen", "app")
            ActivityScenario.launch<SettingsActivity>(settings).onActivity { activity ->
                val fragment = activity.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
                val switch = fragment.findPreference<SwitchPreferenceCompat>(connection.sharedPreferencesOnOffKey)!!
                switch.performClick()
                assertFalse(switch.isChecked)
            }
            assertFalse(connection.isConnected)
        } finally {
            server.stop()
        }
    }
}
