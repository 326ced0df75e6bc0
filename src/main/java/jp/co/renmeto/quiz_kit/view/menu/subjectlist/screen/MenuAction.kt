/*
 * The closed set of actions the subject-list menu screen can emit. Object cases need no data.
 * Data-class cases carry what a handler needs: a subject, a category, HTML content, a product or
 * callbacks. Because the class is sealed, a `when` over it can be exhaustive.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent

sealed class MenuAction {
    data object BackAction : MenuAction()
    data object StoreAction : MenuAction()
    data object SoundAction : MenuAction()
    data object SukenAction : MenuAction()
    data object AnkiCardAction : MenuAction()
    data class HtmlAction(val content: HTMLMenuContent) : MenuAction()
    /** The gear menu, with an extra entry (its title and what it does) when one is given. */
    data class MenuAdditionalAction(val additionalAction: Pair<String, () -> Unit>?) : MenuAction()
    data class GalleryAction(val category: IQuizCategory) : MenuAction()
    data class NextAction(val subject: ISubject) : MenuAction()
    /**
     * grade is nullable, so a handler must cope with a link that carries no grade, and it is
     * handed the failed callback to invoke itself.
     */
    data class DeepLinkAction(val grade: Int?, val failed: () -> Unit) : MenuAction()
    data class BillingAction(val product: BillingProductType) : MenuAction()
}
