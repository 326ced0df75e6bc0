/*
 * Gates wall ads behind a condition: by default the condition is always met, and the secondary
 * constructor swaps in a time-based one. Callers get an Executor, call loadAdIfMet to create and
 * load the ad service when allowed, then call showAdWithAction later. All executors from one
 * instance share the same condition, so showing an ad from any of them resets it for all of them.
 * Each executor keeps its own ad service.
 */
package jp.co.renmeto.quiz_kit.service.common.ad

import android.app.Activity
import jp.co.renmeto.app_kit.ad.AdListener
import jp.co.renmeto.app_kit.ad.AdService
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.model.common.GR

class ActionWithWallAd(private val adSpot: AdSpot) {
    interface AdEventAction {
        fun onAdOpened()
        fun onNoAdAction()
    }

    /**
     * Replaced only by the secondary constructor; otherwise every isMetAd check passes.
     */
    private var condition: ActionWithInterstitialAdCondition = AlwaysActionWithInterstitialAdCondition()

    /**
     * Example: with initialSeconds = 60, a new ad is allowed only 60 seconds after the condition
     * was last met, and the first load is allowed at once.
     */
    constructor(adSpot: AdSpot,
                initialSeconds: Double):
            this(adSpot) {
        condition = TimeBasedActionWithInterstitialAdCondition(intervalSeconds = initialSeconds)
    }

    fun createExecutor(): Executor {
        return Executor()
    }

    inner class Executor {
        private var adWall: AdService? = null

        /**
         * True only when the spot is enabled, the condition is met and the ad service exists and
         * is ready; a null service counts as not ready.
         */
        fun hasAd(): Boolean {
            if (!adSpot.adEnabled) {
                return false
            }

            if (!condition.isMetAd) {
                return false
            }

            if (adWall?.isReady() != true) {
                return false
            }

            return true
        }

        // 条件を満足していればロードする
        fun loadAdIfMet(activity: Activity) {
            if (!adSpot.adEnabled) {
                return
            }

            // Refreshed before the check so a time-based condition can become met here; hasAd
            // never refreshes it and relies on an earlier call to this method.
            condition.updateIsMetAd()

            if (!condition.isMetAd) {
                return
            }

            // Created once per executor and then reused; later calls pass the activity only to
            // load.
            if (this.adWall == null) {
                this.adWall = adSpot.createAdService(activity)
            }

            val adWall = this.adWall ?: return
            // Skips a second load while a loaded ad is waiting to be shown.
            if (adWall.isReady()) {
                return
            }

            adWall.load(activity)
        }

        fun showAdWithAction(action: AdEventAction) {
            val adWall = this.adWall

            // Without an earlier loadAdIfMet that created the service, the caller's fallback runs
            // at once.
            if (adWall == null) {
                action.onNoAdAction()
                return
            }

            if (adWall.isReady()) {
                GR.i().stopAllMusic()
                // Marks the condition as used before showing, so the next ad waits until the
                // condition is met again.
                condition.adWillShowToUser()

                this.adWall?.adListener = object : AdListener {
                    override fun onAdOpened() {
                        // The listener detaches itself on the first open, so this action runs once
                        // per show.
                        this@Executor.adWall?.adListener = null
                        action.onAdOpened()
                    }
                }
                this.adWall?.show()
                return
            }

            // An ad that was created but is still loading also takes the fallback path.
            action.onNoAdAction()
        }
    }
}
