package jp.co.renmeto.quiz_kit.view.result.variants.normal

/**
 * What the answer list reports to its view model; indices are the cells' positions.
 */
sealed class ResultAction {
    /** The list has appeared: the cells are built. */
    data object Appear : ResultAction()
    /**
     * The counterpart of Appear.
     */
    data object Dispose : ResultAction()
    /** A cell: its question opens. */
    data class CellClick(val index: Int) : ResultAction()
    /** A cell's bookmark icon: the bookmark is toggled. */
    data class LinkClick(val index: Int) : ResultAction()
    /** A dialog button, or null when the dialog was dismissed. */
    data class DialogChoice(val index: Int?) : ResultAction()
}
