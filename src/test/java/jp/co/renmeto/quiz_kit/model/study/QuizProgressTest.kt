/*
 * Plays the first quiz of a category with every answer right, then simulates a restart by running
 * QuizApplication.onCreate again, and reads the texts of the challenge list and of the subject's
 * category list. It then opens settings, taps the subject's reset entry, confirms the dialog,
 * restarts again and checks that the cleared count is back to 0. The category is looked up again
 * from AppRegistry.model after each restart, so every check reads what the restart loaded. Each
 * idle call lets the looper show the fragment or dialog before the next step uses it.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import intents.CategoryIntents
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launch
import jp.co.renmeto.quiz_kit.view.ScreenDriver.playToEnd
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.menu.categorylist.activity.DrillStudySubjectActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity.DrillChallengeListActivity
import navigation.StudySubjectIntents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class QuizProgressTest {

    /**
     * Sets the activity class on the intent, launches it, runs the looper for 500 ms and returns
     * the texts it shows.
     */
    private fun screen(cls: Class<out Activity>, intent: Intent): List<String> =
        texts(launch(intent.setClass(QuizApplication.self, cls), wait = 500))

    private fun restart() {
        QuizApplication.self.onCreate()
    }

    /**
     * Flattens the preference tree depth first, each group before its children, so entries nested
     * in categories are also searched.
     */
    private fun prefs(group: PreferenceGroup): List<Preference> =
        (0 until group.preferenceCount).flatMap { val p = group.getPreference(it); listOf(p) + if (p is PreferenceGroup) prefs(p) else emptyList() }

    /** A quiz cleared with full marks, the app restarted: the menus show it cleared; a reset from settings clears it for good. */
    @Test
    fun clearedQuizIsSavedLoadedAtTheNextStartAndResetFromSettings() {
        val id = "drillprogramming_1_1"
        val a = start(AppRegistry.model.findQuizCategoryByID(id)!!)
        // Answering right on every index gives the result level of 5 asserted below.
        playToEnd(a) { true }
        assertEquals(5, a.challengeResolver.challenge.result!!.level)

        restart()
        val category = AppRegistry.model.findQuizCategoryByID(id)!!
        val list = screen(DrillChallengeListActivity::class.java, CategoryIntents.putQuizCategory(Intent(), category))
        // The whole text list is the failure message, so a miss shows what the screen held.
        assertTrue(list.toString(), list.contains("全3問クリア！"))
        // The text right after the "満点" label is read as its count: one quiz with full marks shows
        // "1".
        assertEquals("1", list[list.indexOf("満点") + 1])
        val categories = screen(DrillStudySubjectActivity::class.java, StudySubjectIntents.putSubject(Intent(), category.subject))
        // The text after the category name is cleared over total questions: 3 of 3.
        assertEquals("3 / 3", categories[categories.indexOf(category.name) + 1])

        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(QuizApplication.self, SettingsActivity::class.java).putExtra("jp.co.renmeto.quiz_kit.settings_screen", "app")).setup().get()
        idle()
        val fragment = settings.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
        // Clicks the first entry whose title contains the subject's name; the next steps confirm
        // the dialog it opens.
        prefs(fragment.preferenceScreen).first { it.title?.contains(category.subject.name) == true }.performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        restart()
        val again = AppRegistry.model.findQuizCategoryByID(id)!!
        // After the reset and a restart, the category reports no cleared questions.
        assertEquals(0, again.clearedQuestionsCount)
        val listAfterReset = screen(DrillChallengeListActivity::class.java, CategoryIntents.putQuizCategory(Intent(), again))
        assertEquals("0", listAfterReset[listAfterReset.indexOf("満点") + 1])
    }
}
