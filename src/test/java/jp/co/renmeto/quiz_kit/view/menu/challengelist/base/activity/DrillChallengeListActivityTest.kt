/*
 * Launches DrillChallengeListActivity for the same category intent in each of three menu UI forms.
 * Each form must show the category's name together with its quiz and special entries, and tapping
 * Drill must start ComposableChallengeActivity for quiz 1_1 of that category. The default form
 * comes from the app's own config. CLASSIC is forced through RemoteConfigUseCaseImpl's debug setup
 * and reset in finally. GAGE is given by constructing the activity with a FeatureFlags that
 * overrides only menuUIVersion.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.activity

import android.app.Activity
import android.content.Intent
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launch
import jp.co.renmeto.quiz_kit.view.ScreenDriver.started
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The challenge list of a category cell's intent, in each form the menu UI version picks. */
@RunWith(RobolectricTestRunner::class)
class DrillChallengeListActivityTest {
    private val category = Intent(QuizApplication.self, DrillChallengeListActivity::class.java)
        .putExtra("jp.co.renmeto.quiz_kit.quiz_category_id", "drillprogramming_1_1")

    /**
     * This is the shared check of the intent the Drill tap started. A null intent fails the first
     * assertEquals, because the safe calls turn it into null where a class name is expected.
     */
    private fun assertStartsTheQuiz(intent: Intent?) {
        assertEquals(ComposableChallengeActivity::class.java.name, intent?.component?.className)
        assertEquals("1_1", intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_id"))
        assertEquals("drillprogramming_1_1", intent?.getStringExtra("jp.co.renmeto.quiz_kit.quiz_category_id"))
    }

    /** The app's own version (carousel with gauge). */
    @Test
    fun carouselShowsTheGaugeAndQuizzesAndATapStartsTheQuiz() {
        val list = launch(category)
        val shows = texts(list)
        assertTrue(shows.toString(), shows.containsAll(listOf("Variables", "認定証まであと3問", "ブックマーク", "Drill")))
        tap(list, "Drill")
        assertStartsTheQuiz(started())
    }

    /** The classical screen, as the debug settings' menu UI picker sets it. */
    @Test
    fun classicalShowsTheSpecialCellsAndQuizzesAndATapStartsTheQuiz() {
        RemoteConfigUseCaseImpl.shared.setupForDebug(ChallengeListMenuUIType.CLASSIC)
        try {
            val list = launch(category)
            val shows = texts(list)
            assertTrue(shows.toString(), shows.containsAll(listOf("Variables", "ブックマークした問題", "テスト", "Drill")))
            tap(list, "Drill")
            assertStartsTheQuiz(started())
        } finally {
            // RemoteConfigUseCaseImpl.shared outlives this test, so resetting it to null in
            // finally keeps the CLASSIC form away from later tests, even when an assertion fails.
            RemoteConfigUseCaseImpl.shared.setupForDebug(null)
        }
    }

    /** The legacy gauge list, for an app whose menu UI version is GAGE. */
    @Test
    fun legacyListShowsTheQuizzesAndToolbarMenusUnderTheCategoryTitleAndATapStartsTheQuiz() {
        // Delegating FeatureFlags to AppConfig.shared keeps every other flag as the app has it and
        // changes only menuUIVersion.
        val gage = object : FeatureFlags by AppConfig.shared {
            override val menuUIVersion = ChallengeListMenuUIType.GAGE
        }
        // ActivityController.of takes this very instance, so the activity runs with the gage flags
        // that were passed to its constructor.
        val list: Activity = ActivityController.of(DrillChallengeListActivity(gage), category).setup().get()
        idle()
        val menu = (list as DrillChallengeListActivity).toolbar.menu
        // In this form the bookmark, test and game entries are the toolbar's menu items, in this
        // order.
        assertEquals(listOf("ブックマーク", "テスト", "ゲームモード"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals("Variables", list.title)
        assertTrue(texts(list).containsAll(listOf("Drill", "0 / 3")))
        tap(list, "Drill")
        assertStartsTheQuiz(started())
    }
}
