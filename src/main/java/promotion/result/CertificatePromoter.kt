/*
 * Promotes a challenge result by showing its award certificate when the result has one, logging an
 * award_certificate page view just before.
 */
package promotion.result

import app.ui.helpers.AwardCertificateLauncher
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class CertificatePromoter: ChallengeResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean {
        val result = challengeActivity.challengeResolver.challenge.result
        val certificate = result?.awardCertificate
        return certificate != null
    }

    override fun promote(challengeActivity: ChallengeActivity) {
        // promote repeats the check and reads the result again, so calling it when there is no
        // certificate does nothing.
        if (canPromote(challengeActivity)) {
            val result = challengeActivity.challengeResolver.challenge.result
            val certificate = result?.awardCertificate
            if (certificate != null) {
                AppRegistry.tracker.trackPage(challengeActivity, "award_certificate", "")
                AwardCertificateLauncher.showCertificate(challengeActivity, certificate, true,
                        false, false)
            }
        }
    }
}
