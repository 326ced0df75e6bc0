package promotion.none

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * Shows a challenge's instruction before it starts. show runs present when the presenter is
 * enabled; a presenter gives either present or showInstruction.
 */
interface ChallengeInstructionPresenter {
    /** True once the instruction has been dealt with. */
    val isDone: Boolean
        get() = false

    /**
     * True by default, so show always presents unless an implementation says otherwise.
     */
    fun isEnabled(): Boolean = true

    fun show(challengeActivity: ChallengeActivity) {
        if (isEnabled()) present(challengeActivity)
    }

    /**
     * By default present goes on to showInstruction, which does nothing, so an implementation
     * overriding neither shows nothing.
     */
    fun present(challengeActivity: ChallengeActivity) = showInstruction(challengeActivity)

    fun showInstruction(challengeActivity: ChallengeActivity) {}
}
