/*
 * Opens the anki card screen from the subject group menu, swipes the first card right, and checks
 * that the remaining counter drops by one. It then taps the cleared label, which leaves one card
 * of one. savedStatusOfFirstCard loads the cards from storage again, so its CLEARED result shows
 * the swipe was saved and not only shown on screen. The test then resets the cards from the
 * settings screen and expects the saved status to be UNCHALLENGED again. The steps depend on their
 * order, since each later step reads what the earlier one saved.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.test.core.app.ActivityScenario
import ankicard.AnkicardModelLoader
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.view.common.activity.SettingsActivity
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnkicardSortingActivityTest {

    /**
     * An empty compose rule, because ActivityScenario launches the activities.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = QuizApplication.self

    /**
     * A new loader for each call, over the shared user data repository, so the status read is the
     * stored one.
     */
    private fun savedStatusOfFirstCard() =
        AnkicardModelLoader(app, AppRegistry.app.id, UserDataRepositoryImpl.shared).load().items.first().status

    @Test
    fun aCardSwipedRightIsCountedAsClearedKeptAcrossARestartAndResetInSettings() {
        // commit writes the first-launch flag before the menu starts and reads it.
        app.getSharedPreferences("isFirstLaunch", Context.MODE_PRIVATE).edit().putBoolean("isFirstLaunch", false).commit()
        ActivityScenario.launch(DrillStudySubjectGroupActivity::class.java).use {
            // Tapping the card cell only records the started intent; it is taken and checked once
            // the menu scenario is closed.
            compose.onNode(hasText("暗記カード")).performClick()
        }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AnkicardSortingActivity::class.java.name, intent.component?.className)
        // The card count comes from AppRegistry.ankicardModel, the same set the counter shows.
        val total = AppRegistry.ankicardModel.items.size

        ActivityScenario.launch<AnkicardSortingActivity>(intent).use {
            // The counter reads remaining over total: with 20 cards, "残り20枚/全20枚", and
            // "残り19枚/全20枚" after one swipe.
            compose.onNode(hasText("残り${total}枚/全${total}枚")).assertExists()
            // Several clickable nodes can read "no. 1", so the first one is swiped.
            compose.onAllNodes(hasClickAction() and hasText("no. 1")).onFirst()
                .performTouchInput { swipeRight() }
            compose.waitForIdle()
            compose.onNode(hasText("残り${total - 1}枚/全${total}枚")).assertExists()
            // Tapping the cleared label leaves only the one swiped card, so the counter reads 1 of
            // 1.
            compose.onNode(hasText(AnkicardStatus.CLEARED.rawValue)).performClick()
            compose.onNode(hasText("残り1枚/全1枚")).assertExists()
        }
        assertEquals(AnkicardStatus.CLEARED, savedStatusOfFirstCard())

        val settings = Intent(app, SettingsActivity::class.java).putExtra("jp.co.renmeto.quiz_kit.settings_screen", "app")
        // The reset runs inside onActivity, on the main thread; after the confirmation, 100 ms of
        // the looper let it apply before the status is read again.
        ActivityScenario.launch<SettingsActivity>(settings).onActivity { activity ->
            val fragment = activity.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
            find(fragment.preferenceScreen, "暗記カードのリセット")!!.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(AnkicardStatus.UNCHALLENGED, savedStatusOfFirstCard())
    }

    /**
     * Depth first: a preference whose title matches exactly wins, and only a non-matching group is
     * searched inside; the first hit is returned.
     */
    private fun find(group: PreferenceGroup, title: String): Preference? =
        (0 until group.preferenceCount).map { group.getPreference(it) }.firstNotNullOfOrNull {
            if (it.title == title) it else (it as? PreferenceGroup)?.let { g -> find(g, title) }
        }
}
