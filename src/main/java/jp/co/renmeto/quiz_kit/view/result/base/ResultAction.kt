package jp.co.renmeto.quiz_kit.view.result.base

/**
 * What the result screen reports to its presenter.
 */
sealed class ResultAction {
    /** The screen has appeared. */
    data object EmptyAction : ResultAction()
    /** A button: 0 top, 1 retry, 2 next. */
    data class ButtonAction(val value: Int) : ResultAction()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogAction(val value: Int?) : ResultAction()
    /** A tool bar icon: 0 inquiry. */
    data class InquiryAction(val value: Int) : ResultAction()
    /**
     * Back navigation. Unlike ButtonAction, it carries no value.
     */
    data object BackAction : ResultAction()
    /** The screen has left the composition. */
    data object DoneAction : ResultAction()
}
