package jp.co.renmeto.quiz_kit.model.entity.data

import androidx.annotation.DrawableRes

/**
 * A dialog that a Compose screen shows from its UI state. The screen reports the tapped button as
 * its index in [actions] (null for a dismissal), and the view model runs that action's [Action.action];
 * an action without one only closes the dialog.
 */
data class Dialog(
    val title: String? = null,
    val message: String? = null,
    val actions: List<Action> = listOf(),
    @DrawableRes val image: Int? = null,
    /** Text shown beside [image], above [message]. */
    val description: String? = null,
) {
    /**
     * The look of a dialog button.
     */
    enum class ActionStyle {
        Main,
        Default,
        Destructive,
        Cancel,
    }

    /**
     * An action with a null action only closes the dialog. Its title is exposed as text.
     */
    class Action(
        title: String,
        val style: ActionStyle = ActionStyle.Default,
        val action: (() -> Unit)? = null,
    ) {
        /** The button's label. */
        val text: String = title
    }
}
