/*
 * Supplies an AdManager whose spots all stay nullAdSpot except the challenge result banner, which
 * is set in its init block.
 */
package jp.co.renmeto.quiz_kit.ad

import android.app.Application
import jp.co.renmeto.app_kit.ad.Ad
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.app_kit.ad.AdType
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

// 広告を表示しないAdManager
// ただし、challengeResultBannerAdSpotは広告を作成して表示する
// ---adManagerのchallengeResultBannerAdSpotがAdGenerationの場合は、それを使う
class InvalidAdManager @Throws(AdSpot.InvalidAdSpotException::class) constructor(application: Application, private val adManager: AdManager? = null): AdManager(application) {
    init {
        // Registering the fallback can throw InvalidAdSpotException, which the constructor
        // declares; the wall actions keep the null spots from the base class.
        challengeResultBannerAdSpot =
                if (adManager != null && adManager.challengeResultBannerAdSpot.isAdGeneration) {
                    adManager.challengeResultBannerAdSpot
                } else {
                    Ad.registerAdSpot(ChallengeActivity::class.java, "SimpleAd,300x250,dad_cr_banner_300x250", AdType.BANNER)
                }
    }
}
