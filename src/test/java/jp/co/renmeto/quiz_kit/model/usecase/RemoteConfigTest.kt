/*
 * The first test runs the splash screen so that its fetch fills
 * FirebaseRemoteConfigFeature.values, then builds a ChallengeListPresenter and reads which screen
 * type its state holds. The second sets the values map directly and checks
 * RemoteConfigUseCaseImpl.shared: a debug pick overrides the fetched menu type, and the award flag
 * is used only when its value is a Boolean. Both the values map and the shared use case outlive a
 * test, so the @After reset and the try/finally keep one test's state from reaching the next.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.ChallengeListPresenter
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.ChallengeListUiState
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.DestinationNavigator
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.feature.FirebaseRemoteConfigFeature
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @After
    fun forgetFetchedValues() {
        // values is global, so what one test fetched or set would otherwise be read by the next.
        FirebaseRemoteConfigFeature.values = mapOf()
    }

    /** The form that the challenge list of the first category takes (its presenter picks it). */
    private fun challengeListForm(): ChallengeListUiState.ScreenType2 {
        // A plain FragmentActivity only hosts the navigator and the ad use case; it is destroyed
        // once the state is read.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val presenter = ChallengeListPresenter(AppRegistry.model.quizCategories.first(), null,
            DestinationNavigator(context = host.get()), AdUseCaseImpl(host.get()))
        // The screen type is read right after construction, before the host is destroyed.
        return presenter.state.value.screenType.also { host.destroy() }
    }

    @Test
    fun theFetchedMenuUiVersionPicksTheFormOfTheChallengeList() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Two seconds of the looper's clock let the splash screen finish its fetch before it is
        // torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        splash.pause().stop().destroy()
        // The fetch through the ID service activates the defaults: version 2, the carousel.
        assertEquals("2", FirebaseRemoteConfigFeature.values["qk_feature_menu_ui_version"])
        assertTrue(challengeListForm() is ChallengeListUiState.ScreenType2.CarouselScreenType)

        // A fetched version 0 gives the classical list instead.
        FirebaseRemoteConfigFeature.values = mapOf("qk_feature_menu_ui_version" to "0")
        assertTrue(challengeListForm() is ChallengeListUiState.ScreenType2.ClassicScreenType)
    }

    @Test
    fun theDebugPickWinsOverTheFetchAndOnlyABooleanValueSetsTheCertificateButton() {
        val remoteConfig = RemoteConfigUseCaseImpl.shared
        val awardKey = "qk_feature_quiz_category_award_certificate_button_on_navigation_bar"
        // The app's own defaults (read through getDefautValues, as spelled) give the
        // carousel-with-gage menu and an award flag of true.
        FirebaseRemoteConfigFeature.values = FirebaseRemoteConfigFeature.getDefautValues(QuizApplication.self)
        assertEquals(ChallengeListMenuUIType.CAROUSEL_WITH_GAGE, remoteConfig.menuUIConfig)
        assertEquals(true, FirebaseRemoteConfigFeature.values[awardKey])
        remoteConfig.setupForDebug(ChallengeListMenuUIType.CLASSIC)
        // The debug pick is cleared in finally, even when the assertion fails, since the shared
        // instance would keep it for later tests.
        try {
            assertEquals(ChallengeListMenuUIType.CLASSIC, remoteConfig.menuUIConfig)
        } finally {
            remoteConfig.setupForDebug(null)
        }
        // A Boolean false turns the certificate button off.
        FirebaseRemoteConfigFeature.values = mapOf(awardKey to false)
        assertFalse(remoteConfig.awardCertificateConfig)
        // A value of another type falls back to the app's own flag (on).
        FirebaseRemoteConfigFeature.values = mapOf(awardKey to "false")
        assertTrue(remoteConfig.awardCertificateConfig)
    }
}
