/*
 * Always reports that it can promote, then hands the activity to the style's interstitial
 * promoter, doing nothing when that returns null.
 */
package promotion.result

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class InterstitialPromoter: ChallengeResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean {
        return true
    }

    override fun promote(challengeActivity: ChallengeActivity) {
        if (canPromote(challengeActivity)) {
            AppRegistry.style2.challengeResultInterstitialPromoter()?.promote(challengeActivity)
        }
    }
}
