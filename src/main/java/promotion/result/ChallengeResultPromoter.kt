package promotion.result

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * Something shown at the end of a challenge (the award certificate, the result interstitial),
 * when it can be.
 */
interface ChallengeResultPromoter {
    /**
     * Whether promote has something to show in this activity now.
     */
    fun canPromote(challengeActivity: ChallengeActivity): Boolean

    fun promote(challengeActivity: ChallengeActivity)
}
