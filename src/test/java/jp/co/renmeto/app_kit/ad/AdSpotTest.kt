package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.adserver.StandInAdServer

/**
 * The ad kit on its own (a plain Application, not the app's start).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSpotTest {

    private lateinit var server: StandInAdServer

    @Before
    fun startServer() {
        server = StandInAdServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until done() holds (the ad server answers on another thread). */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun configStringGivesTheSpot() {
        val spot = Ad.registerAdSpot(Activity::class.java, "SimpleAd,300x250,dad_cr_banner_300x250", AdType.BANNER)
        assertEquals("SimpleAd", spot.adNetwork.name)
        assertEquals(AppKitAdSize.MEDIUM_RECTANGLE, spot.adInfo.size)
        assertEquals("dad_cr_banner_300x250", spot.spotID)
        assertTrue(spot.adEnabled)
        assertFalse(spot.isAdGeneration)

        val blank = Ad.registerAdSpot(Activity::class.java, "", AdType.BANNER)
        assertFalse(blank.enabled)
        assertFalse(blank.adEnabled)
    }

    @Test(expected = AdSpot.InvalidAdSpotException::class)
    fun unknownNetworkIsRefused() {
        Ad.registerAdSpot(Activity::class.java, "Nowhere,320x50,x", AdType.BANNER)
    }

    @Test
    fun simpleAdBannerShowsTheServersAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val spot = Ad.registerAdSpot(Activity::class.java, "SimpleAd,320x50,list_banner", AdType.BANNER)
        val view = spot.createAdView(activity)
        var loaded = false
        view.setAdListener(object : AdListener {
            override fun onAdLoaded() {
                loaded = true
            }
        })
        view.load(activity)
        idleUntil { loaded }
        assertTrue(loaded)
        assertEquals("Sample ad (list_banner)", (view.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun splashInterstitialShowsWhenLoadedAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val spot = Ad.registerAdSpot(Activity::class.java, "AdMob,320x480,splash_unit", AdType.SPLASH_INTERSTITIAL)
        val service = spot.createAdService(activity)!!
        val events = mutableListOf<String>()
        service.adListener = object : AdListener {
            override fun onAdLoaded() { events += "loaded" }
            override fun onAdOpened() { events += "opened" }
            override fun onAdClosed() { events += "closed" }
            override fun onAdFailedToLoad(errorCode: Int, errorDescription: String) { events += "failed" }
        }
        service.load(activity)
        idleUntil { "opened" in events }
        assertEquals(listOf("loaded", "opened"), events)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "opened", "closed"), events)
        assertFalse(service.isReady())
    }
}
