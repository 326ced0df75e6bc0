/*
 * Drives the reminder, alert and push paths through the real splash under Robolectric. A shared
 * helper launches the splash with notification extras, advances the main looper and builds
 * whichever activity the splash starts. One test fires the scheduled reminder through
 * WorkManager's test driver and then relaunches with the reminder's extras. The others pass alert
 * or push extras and read the dialog they leave. The last test builds
 * PushNotificationProcessService directly to see how the payload keys choose the message and the
 * button labels.
 */
package jp.co.renmeto.quiz_kit.local_notification

import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.PushNotificationProcessService
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app = QuizApplication.self

    /** Starts the app from the splash with [extras] (as a notification does) and opens the first study screen. */
    private fun launchWith(extras: Intent): Activity {
        // The extras travel on the splash's launch intent, the way a tapped notification delivers
        // them.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtras(extras)).setup()
        // Two seconds of looper time let the splash's delayed navigation run; without it
        // nextStartedActivity would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val intent = shadowOf(app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val study = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        // One more second lets the study screen act on the extras, for example by opening a dialog
        // or the quiz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return study.get()
    }

    @Test
    fun leavingWithAStartedCategorySchedulesItsReminderWhichOpensTheQuiz() {
        val category = AppRegistry.model.quizCategories.first()
        // One cleared question makes the category started, and updateStatus recomputes its status
        // from that count before the screen is left.
        category.questions.setClearedQuestionsCountForDebug(1)
        category.updateStatus()
        // WorkManager's test set-up lets the reminder's delay pass at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        try {
            // Building the study screen and then destroying it is the act of leaving the app that
            // should enqueue the reminder.
            val root = Robolectric.buildActivity(Class.forName(AppRegistry.app.appType.studyActivityClass()!!.name) as Class<Activity>).setup()
            root.destroy()

            // The reminder is unique work named "qk_local_notification"; single() fails if none or
            // more than one was enqueued.
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("qk_local_notification").get().single()
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            // The reminder invites to clear the category's questions for its certificate.
            WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
            // Once the initial delay is met the worker runs at once and must post exactly one
            // notification.
            val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("全問クリアして認定証をもらいましょう！", reminder.extras.getString(Notification.EXTRA_TITLE))
            assertEquals(category.name, reminder.extras.getString(Notification.EXTRA_TEXT))
        } finally {
            // Closing the work database and clearing the delegate stop this test WorkManager from
            // carrying over into later tests.
            WorkManagerTestInitHelper.closeWorkDatabase()
            WorkManagerImpl.setDelegate(null)
        }

        // The reminder's tap starts the launcher with the quiz of the scheduled work.
        val quizID = category.quizzes.lastUncleared.id
        launchWith(Intent().putExtra(LocalNotificationWorker.QUIZ_CATEGORY_ID, category.id).putExtra(LocalNotificationWorker.QUIZ_ID, quizID))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val challenge = shadowOf(app).nextStartedActivity
        // Only the class name is checked, for "Challenge"; on failure the message shows the actual
        // name.
        assertTrue(challenge.component!!.className, challenge.component!!.className.contains("Challenge"))
    }

    @Test
    fun anAlertNotificationShowsItsMessageAndItsOkOpensTheUrl() {
        launchWith(Intent().putExtra("LOCAL_NOTIFICATION_INFO_INTENT_IS_ALERT ", true)
            .putExtra(LocalNotificationWorker.MESSAGE, "New drills are out")
            .putExtra("LOCAL_NOTIFICATION_INFO_INTENT_URL", "https://example.com/news"))

        // The alert extras make the study screen show a dialog with the message, and its positive
        // button must start an activity whose data string is the URL.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("New drills are out", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/news", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aPushNotificationShowsItsDialogOnTheStudyScreen() {
        // The push uses short keys: "alert" as the string "true", "t" for the title and "m" for
        // the message.
        launchWith(Intent().putExtra("alert", "true").putExtra("t", "Drill news").putExtra("m", "Chapter 8 is out"))

        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Drill news", dialog.title.toString())
        assertEquals("Chapter 8 is out", dialog.message.toString())
    }

    @Test
    fun aPushPayloadPicksItsAlertItsMessageAndItsButtons() {
        fun push(vararg extras: Pair<String, String>) =
            PushNotificationProcessService(app, Intent().apply { extras.forEach { putExtra(it.first, it.second) } })
        // An "alert" value of "false" is no alert, while "1" is one in the payloads below.
        assertFalse(push("alert" to "false", "message" to "hi").isAlert)
        // When both "message" and "m" are present "m" wins, and an "aid" without a "url" gets the
        // download label and a cancel button.
        val store = push("alert" to "1", "aid" to "jp.example.app", "message" to "old", "m" to "new")
        assertEquals("new", store.message)
        assertEquals(app.getString(R.string.qk_push_notification_download), store.ok)
        assertEquals(app.getString(R.string.qk_cancel), store.cancel)
        // An explicit "ok" replaces the default positive label.
        val page = push("alert" to "1", "url" to "https://example.com", "aid" to "jp.example.app", "ok" to "Read")
        assertEquals("Read", page.ok)
        // An alert with no other keys has an empty cancel label.
        assertEquals("", push("alert" to "1").cancel)
    }
}
