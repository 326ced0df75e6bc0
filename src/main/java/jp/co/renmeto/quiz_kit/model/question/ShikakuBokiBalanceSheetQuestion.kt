/*
 * Multiple-choice question whose choices are always a fixed list of six balance-sheet categories,
 * independent of the CSV choice columns.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * 貸借対照表の区分を選択肢とする問題
 */
class ShikakuBokiBalanceSheetQuestion(quizCategory: QuizCategory, csvArray: Array<String>) :
        MCOQuestion(quizCategory, csvArray) {

    companion object {
        val CHOICES = listOf("資産", "費用", "負債", "純資産", "収益", "その他")
    }

    /**
     * The shared companion list is returned for every instance.
     */
    override val choices get() = CHOICES
}
