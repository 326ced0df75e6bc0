/*
 * Base for the item in the action bar's home slot. applyStatus records a status and sets the
 * matching indicator icon, and handleClick later acts on that recorded status. Subclasses supply
 * the icon and the enabled-click action.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import androidx.annotation.DrawableRes
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

/** Item that can be displayed on the left side of Question bar **/
abstract class LeftQuestionBarButtonItem {

    /**
     * Null until applyStatus runs; until then, handleClick does nothing and returns true.
     */
    private var status: Status? = null

    @get:DrawableRes
    abstract val iconResId: Int

    /** Handle tap on enabled button. */
    abstract fun onEnabledClick(challengeActivity: ChallengeActivity): Boolean

    fun handleClick(challengeActivity: ChallengeActivity): Boolean {
        if (status === Status.BACK_BUTTON) {
            // After finishing, control falls through to return true.
            challengeActivity.finish()
        }
        if (status === Status.ENABLED) {
            return onEnabledClick(challengeActivity)
        }
        return true
    }

    fun applyStatus(challengeActivity: ChallengeActivity, status: Status) {
        this.status = status

        when (status) {
            // An indicator of 0 brings back the theme's default up indicator.
            Status.BACK_BUTTON -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(0)
            Status.ENABLED -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(iconResId)
            // Disabled shows a blank icon, and clicks then just return true.
            Status.DISABLED -> challengeActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_blank_24dp)
        }
    }

    /** Status of QuestionBar item **/
    enum class Status {
        BACK_BUTTON,
        DISABLED,
        ENABLED
    }
}
