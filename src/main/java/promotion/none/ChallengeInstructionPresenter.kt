package promotion.none

import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/**
 * チャレンジの最初の問題の前に、問題の説明（インストラクション）を見せるもの。
 */
interface ChallengeInstructionPresenter {

    /** 説明を見せ終えていて、あとから開き直せるかどうか */
    val isDone: Boolean
        get() = isEnabled()

    fun isEnabled(): Boolean = true

    /** 説明を見せる。無効なときは何もしない */
    fun present(challengeActivity: ChallengeActivity) {
        if (isEnabled()) {
            showInstruction(challengeActivity)
        }
    }

    fun showInstruction(challengeActivity: ChallengeActivity) {
    }

    fun show(challengeActivity: ChallengeActivity) {
        present(challengeActivity)
    }
}
