/*
 * Defines every action the category list screen can emit. Some actions carry the subject,
 * category, HTML content or billing product they act on. Because the class is sealed, a `when`
 * over these actions can cover every case without an else branch.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent

sealed class CategoryListAction {
    data object Back : CategoryListAction()

    data object Store : CategoryListAction()

    data class Test(val subject: ISubject) : CategoryListAction()

    data object AnkiCard :
        CategoryListAction()

    data class Html2(
        val content: HTMLMenuContent
    ) : CategoryListAction()

    data object Menu2 : CategoryListAction() {
        /**
         * Replaces the name the data object would print for itself, so this action prints as
         * "Menu".
         */
        override fun toString(): String {
            return "Menu"
        }
    }

    data object Sound : CategoryListAction()

    data class Billing(val product: BillingProductType) : CategoryListAction()

    data class Bookmark(val subject: ISubject) : CategoryListAction()

    data class ChallengeList(val category: IQuizCategory) : CategoryListAction()

    data class Gallery(val category: IQuizCategory) : CategoryListAction()

    /**
     * Carries a nullable grade and an optional callback; data-class equality compares the lambda
     * by reference.
     */
    data class Deeplink(val grade: Int?, val failed: (() -> Unit)?) : CategoryListAction()
}
