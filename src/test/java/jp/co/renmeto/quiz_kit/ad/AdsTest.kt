/*
 * Robolectric tests for the ad setup that the mcc901 resource qualifier switches on, driving real
 * activities and the app's ad manager through AppRegistry. Tests that need network ads wrap their
 * body in withAdServer, which starts a local ad server for the duration of the test and always
 * stops it afterwards. Ad work finishes on other threads, so each test polls with idleUntil,
 * draining the main looper between checks, before it asserts on the collected callbacks or started
 * intents.
 */
package jp.co.renmeto.quiz_kit.ad

import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.view.HouseAdAdView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.service.common.ad.ActionWithWallAd
import jp.co.renmeto.quiz_kit.view.common.activity.SplashActivity
import jp.co.renmeto.quiz_kit.view.common.activity.TextActivity
import jp.obnotia.sscore.http.SSCoreHttpClientFactory
import jp.obnotia.sscore.http.SSCoreHttpRequest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.adserver.StandInAdServer

/**
 * Ads switched on (src/test/res/values-mcc901/tf_ads.xml): the ad manager that the resources name,
 * with an AdMob app-open spot, a house-ad footer, an Ad Generation list banner and an AdMob wall
 * before "next".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc901")
class AdsTest {

    /** Runs the main looper until done() holds (ads load on other threads). */
    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds with 25 ms sleeps, so about five seconds. On timeout it returns
        // silently and the caller's following assertion reports the failure.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * The block's result is passed through, so a test body can be an expression.
     */
    private fun <T> withAdServer(block: () -> T): T {
        val server = StandInAdServer.start()
        try {
            return block()
        } finally {
            server.stop()
            // Clearing the URL property here keeps a later test from pointing at a server that has
            // already stopped.
            System.clearProperty("adserver.url")
        }
    }

    @Test
    fun splashGoesOnWhenItsAppOpenAdFails() {
        // With no server URL set, the app-open ad has nothing to load, so the splash screen has to
        // move on without it.
        System.clearProperty("adserver.url")
        assertTrue(AppRegistry.adManager is DefaultAdManager)
        assertNotNull(AppRegistry.adManager.appOpenAd)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        // nextStartedActivity hands out each started intent once, so it is polled until the splash
        // screen starts its next screen.
        idleUntil { next = shadowOf(QuizApplication.self).nextStartedActivity; next != null }
        assertEquals(AppRegistry.app.appType.studyActivityClass()?.name, next?.component?.className)
    }

    @Test
    fun footerShowsAHouseAdThatOpensItsStorePage() {
        val page = Robolectric.buildActivity(TextActivity::class.java, Intent()).setup().get()
        // Follows the chain of first children down from the footer, because the house ad view may
        // be nested; first() throws if no HouseAdAdView is found.
        val houseAd = page.findViewById<android.view.ViewGroup>(R.id.qk_footer).let { footer ->
            generateSequence(footer.getChildAt(0)) { (it as? android.view.ViewGroup)?.getChildAt(0) }
                .filterIsInstance<HouseAdAdView>().first()
        }
        val button = houseAd.getChildAt(0) as ImageButton
        assertEquals(R.drawable.tf_house_728x90, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        // The click starts an intent whose data string must name the house ad target.
        assertTrue(shadowOf(page).nextStartedActivity.dataString!!.contains("tf.house"))
    }

    @Test
    fun wallAdBeforeNextLetsTheActionGoOn() = withAdServer {
        val activity = Robolectric.buildActivity(TextActivity::class.java, Intent()).setup().get()
        val events = mutableListOf<String>()
        val action = object : ActionWithWallAd.AdEventAction {
            override fun onAdOpened() { events += "opened" }
            override fun onNoAdAction() { events += "no ad" }
        }
        val wall = AppRegistry.adManager.nextWallAction.createExecutor()
        wall.loadAdIfMet(activity)
        idleUntil { wall.hasAd() }
        wall.showAdWithAction(action)
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("opened"), events)
        // The wall ad's dialog is dismissed so it does not stay open over the next step.
        ShadowDialog.getLatestDialog().dismiss()

        // without a loaded ad the action goes on at once
        AppRegistry.adManager.retryWallAction.createExecutor().showAdWithAction(action)
        // No idling happens before this check, so the no-ad path must call onNoAdAction
        // synchronously.
        assertEquals(listOf("opened", "no ad"), events)
    }

    @Test
    fun interstitialIsReadyWhenItsListenerHearsItLoaded() = withAdServer {
        val activity = Robolectric.buildActivity(TextActivity::class.java, Intent()).setup().get()
        val ad = AppRegistry.adManager.nextWallAdSpot.createAdService(activity)!!
        var readyOnLoad: Boolean? = null
        ad.adListener = object : AdListener {
            // Records readiness at the moment of the callback. AdSplashInterstitial calls the
            // listener before its posted show(), so the ad must already be ready inside
            // onAdLoaded.
            override fun onAdLoaded() { readyOnLoad = ad.isReady() }
        }
        ad.load(activity)
        idleUntil { readyOnLoad != null }
        assertEquals(true, readyOnLoad)
    }

    @Test
    fun sscoreClientSendsARequestMadeWhileAnotherIsInFlight() = withAdServer {
        val client = SSCoreHttpClientFactory.create()
        val url = System.getProperty("adserver.url")
        // Both requests are issued before either result is awaited, so the second one is sent
        // while the first is still open.
        val first = client.request(SSCoreHttpRequest.Builder("$url/adg/1").build())
        val second = client.request(SSCoreHttpRequest.Builder("$url/adg/2").build())
        // get throws TimeoutException after five seconds if a request never completes.
        assertTrue(first.get(5, TimeUnit.SECONDS).isSuccess)
        assertTrue(second.get(5, TimeUnit.SECONDS).isSuccess)
    }

    @Test
    fun adGenerationListBannerRunsItsRequest() = withAdServer {
        val activity = Robolectric.buildActivity(TextActivity::class.java, Intent()).setup().get()
        val spot = AppRegistry.adManager.listBannerAdSpot
        assertTrue(spot.isAdGeneration)
        val banner = spot.createAdView(activity)
        var result: String? = null
        banner.setAdListener(object : AdListener {
            override fun onAdLoaded() { result = "loaded" }
            // Storing the error text makes a failure show up in the assertEquals message.
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) { result = errorDescription }
        })
        banner.load(activity)
        idleUntil { result != null }
        assertEquals("loaded", result)
    }
}
