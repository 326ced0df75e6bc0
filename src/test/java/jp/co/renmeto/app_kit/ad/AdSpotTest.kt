/*
 * Registers spots from config strings that give a network, a size and a spot ID, and checks the
 * parsed spot. An empty string gives a disabled spot, and an unknown network makes registration
 * throw.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ad kit's spot configuration on its own (a plain Application, not the app's start); the ads
 * that spots load and show are AdsTest's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSpotTest {

    @Test
    fun configStringGivesTheSpot() {
        // The size 300x250 maps to MEDIUM_RECTANGLE, and the third field is kept verbatim as the
        // spot ID.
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
        // "Nowhere" matches no network, so registration throws InvalidAdSpotException rather than
        // returning a disabled spot.
        Ad.registerAdSpot(Activity::class.java, "Nowhere,320x50,x", AdType.BANNER)
    }
}
