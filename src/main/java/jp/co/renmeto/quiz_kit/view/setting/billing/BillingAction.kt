package jp.co.renmeto.quiz_kit.view.setting.billing

/**
 * What the billing screen reports to its view model.
 */
sealed class BillingAction {
    /** The screen has appeared: the products are loaded. */
    object Init : BillingAction()
    /** The screen has left the composition. */
    object Dispose : BillingAction()
    /**
     * The screen's back button.
     */
    object BackClicked : BillingAction()
    /** The register (or, when purchased, cancel) button of a product. */
    data class PlanClicked(val id: String) : BillingAction()
    /** A link under the product at index: 0 terms of use, 1 privacy policy, 2 detail page. */
    data class PlanOptionChanged(val index: Int, val link: Int) : BillingAction()
    /** The restore button. */
    object FooterLinkClicked : BillingAction()
    /**
     * The shown error has been dismissed.
     */
    object ErrorDismissed : BillingAction()
}
