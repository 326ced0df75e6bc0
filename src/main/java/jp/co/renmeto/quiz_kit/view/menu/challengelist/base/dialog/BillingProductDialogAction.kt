package jp.co.renmeto.quiz_kit.view.menu.challengelist.base.dialog

/**
 * What the product promotion dialog reports to its view model.
 */
sealed class BillingProductDialogAction {
    /** The dialog has appeared. */
    data object Init : BillingProductDialogAction()
    /** The close button or a tap outside. */
    data object CloseClick : BillingProductDialogAction()
    /** A link: 0 terms of use, 1 privacy policy, 2 questions and answers. */
    data class ItemClick(val index: Int) : BillingProductDialogAction()
    /**
     * The view model ignores it when the product is already purchased. DialogDismiss is ignored as
     * well.
     */
    data object PurchaseClick : BillingProductDialogAction()
    /** OK on the result message. */
    data object ConfirmClick : BillingProductDialogAction()
    /** The dialog has left the screen. */
    data object DialogDismiss : BillingProductDialogAction()
}
