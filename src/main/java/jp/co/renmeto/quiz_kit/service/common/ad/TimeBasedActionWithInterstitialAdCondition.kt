/*
 * A time-based condition. updateIsMetAd turns isMetAd on once at least intervalSeconds have passed
 * since it was last turned on. adWillShowToUser turns it off again. Once on, it stays on until an
 * ad is shown.
 */
package jp.co.renmeto.quiz_kit.service.common.ad

import java.util.Date

internal data class TimeBasedActionWithInterstitialAdCondition(
    val intervalSeconds: Double
): ActionWithInterstitialAdCondition {
    override var isMetAd: Boolean = false
        private set

    private var isFirstMet: Boolean = true
    /**
     * Starts one interval in the past, so the first update is met: with intervalSeconds = 30, dt
     * is about 30 and 30 >= 30 holds.
     */
    private var prevCallTime: Date = Date(System.currentTimeMillis() - (intervalSeconds * 1000L).toLong())
    private var execCount = 0

    override fun updateIsMetAd() {
        // While the flag is met, the timer is not touched.
        if (isMetAd) {
            return
        }

        val now = Date()
        val dt = (now.time - prevCallTime.time).toDouble() / 1000.0

        if (dt >= intervalSeconds) {
            isMetAd = true
            // The interval restarts when the condition is met, not when the ad is shown.
            prevCallTime = now
        }
    }

    override fun adWillShowToUser() {
        isMetAd = false
    }

    override fun getDebugString(): String = "TimeBasedActionWithInterstitialAdCondition: intervalSeconds=$intervalSeconds isMetAd=$isMetAd"
}
