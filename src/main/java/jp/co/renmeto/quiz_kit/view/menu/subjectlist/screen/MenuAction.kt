package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent

/**
 * Each user action from the subject list menu; data objects carry no payload, data classes carry
 * what the handler needs.
 */
sealed class MenuAction {
    data object Back : MenuAction()
    data object Store : MenuAction()
    data object Sound : MenuAction()
    data object Suken : MenuAction()
    data object AnkiCard : MenuAction()
    data class HTML(val content: HTMLMenuContent) : MenuAction()
    data class Menu(val additionalAction: Pair<*, *>?) : MenuAction()
    data class Gallery(val category: IQuizCategory) : MenuAction()
    data class Next(val subject: ISubject) : MenuAction()
    /**
     * failed is called when the link cannot be handled; a null grade means no grade was given.
     */
    data class DeepLink(val grade: Int?, val failed: () -> Unit) : MenuAction()
    data class Billing(val product: BillingProductType) : MenuAction()
}
