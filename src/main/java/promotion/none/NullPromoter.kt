/*
 * Presenter that does nothing: present ignores the activity, and isDone stays false because
 * nothing ever sets it.
 */
package promotion.none

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class NullPromoter: ChallengeInstructionPresenter {
    override var isDone: Boolean = false
        private set

    companion object {
        val shared = NullPromoter()
    }

    override fun present(challengeActivity: ChallengeActivity) {
        // 何もしない
    }
}
