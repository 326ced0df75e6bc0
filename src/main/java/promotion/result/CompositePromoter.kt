/*
 * Combines several result promoters and runs only the first one, in list order, whose canPromote
 * returns true.
 */
package promotion.result

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class CompositePromoter(private val promoters: List<ChallengeResultPromoter>) : ChallengeResultPromoter {
    override fun canPromote(challengeActivity: ChallengeActivity): Boolean {
        if (promoters.isEmpty()) {
            return false
        }
        for (promoter in promoters) {
            if (promoter.canPromote(challengeActivity)) {
                return true
            }
        }
        return false
    }

    override fun promote(challengeActivity: ChallengeActivity) {
        for (promoter in promoters) {
            if (promoter.canPromote(challengeActivity)) {
                promoter.promote(challengeActivity)
                // Stopping at the first match means later promoters never run, even if they could
                // promote.
                break
            }
        }
    }
}
