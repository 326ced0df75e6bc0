/*
 * Tests the gear menu's actions that leave the app, recommending, inquiry mail and review, plus
 * the category list's more-apps cell. Each test reads the intent the app started from the
 * application's shadow. An empty Compose rule is used because ActivityScenario or Robolectric
 * builds the activities, and the rule's finders still reach their Compose content. chosen unwraps
 * the intent that a share chooser carries. In the gear-menu tests the menu is shown a second time
 * as a new GearMenuFragment under another tag.
 */
package unnamed

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.open
import jp.co.renmeto.quiz_kit.view.menu.subjectlist.activity.DrillStudySubjectGroupActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GearMenuCollaborationTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Started activities are recorded on this application's shadow, where each test looks for
     * them.
     */
    private val app = QuizApplication.self

    /** The intent inside the chooser that the app started last. */
    private fun chosen(): Intent = shadowOf(app).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        // The typed getParcelableExtra takes the class of the extra; the !! fails the test when
        // the chooser carries no intent.
        it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun recommendingSharesTheAppsStoreLinkAndTheInquiryMailNamesTheApp() {
        ActivityScenario.launch(DrillStudySubjectGroupActivity::class.java).use { scenario ->
            scenario.onActivity { it.gearMenuDialog.show(it.supportFragmentManager, "gearMenuDialog") }
            compose.onNode(hasText("友だちにすすめる")).performClick()
            val share = chosen()
            assertEquals(Intent.ACTION_SEND, share.action)
            // Only the end is checked: the shared text ends with the store link that names this
            // app's bundle ID.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${AppRegistry.app.bundleID}"))

            scenario.onActivity { GearMenuFragment().show(it.supportFragmentManager, "gearMenuDialog2") }
            compose.onNode(hasText("お問い合わせ")).performClick()
            val mail = chosen()
            // The address is not in the URI, which stays "mailto:", but in the EXTRA_EMAIL array.
            assertEquals("mailto:", mail.dataString)
            assertArrayEquals(arrayOf("inquiry@localhost"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Version:${AppRegistry.app.versionName}"))
        }
    }

    @Test
    fun theCategoryListsMoreAppsCellOpensTheMoreAppsPage() {
        // The notification permission is granted before the activity is built, so it already holds
        // the permission when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val groups = Robolectric.buildActivity(DrillStudySubjectGroupActivity::class.java).setup().get()
        idle()
        open(groups, "Chapter 2")
        compose.onNode(hasText(app.getString(R.string.qk_more_apps_cell_text))).performClick()
        compose.waitForIdle()
        assertEquals(app.getString(R.string.qk_more_apps_url), shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theGearMenusReviewOpensTheStorePageOrAsksForGooglePlayWhenNoStoreAnswers() {
        ActivityScenario.launch(DrillStudySubjectGroupActivity::class.java).use { scenario ->
            scenario.onActivity { it.gearMenuDialog.show(it.supportFragmentManager, "gearMenuDialog") }
            compose.onNode(hasText("レビューで応援する")).performClick()
            // The dialog is posted, so the main looper must run before it exists.
            shadowOf(Looper.getMainLooper()).idle()
            // With nothing registered for market links yet, the review asks for Google Play
            // instead of opening a page.
            assertEquals(app.getString(R.string.qk_review_service_enable_google_play),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

            val store = ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity")
            shadowOf(app.packageManager).addActivityIfNotPresent(store)
            // CATEGORY_DEFAULT is needed because an implicit startActivity resolves only to
            // activities whose filter carries that category.
            shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("market")
            })
            scenario.onActivity { GearMenuFragment().show(it.supportFragmentManager, "gearMenuDialog2") }
            compose.onNode(hasText("レビューで応援する")).performClick()
            // Once the store activity can take the link, the review opens the market page for this
            // package.
            assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        }
    }
}
