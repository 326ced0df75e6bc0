/*
 * Button states; input and output tiles read them differently.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

enum class QuestionButtonStatus {
    USED,
    SELECTED,
    UNUSED,
}
