/*
 * Offers the answer split into single characters as the choices; the base class supplies
 * everything else.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

/**
 * 答えを1文字ずつに分割したものを選択肢とする問題
 */
class PochiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    /**
     * The lookbehind splits after every character, so "ABC" becomes ["A","B","C"], and any
     * trailing empty pieces are dropped.
     */
    private val mySplittedAnswers by lazy { super.answer.split("(?<=.)".toRegex()).dropLastWhile { it.isEmpty() } }

    override val choices
            get() = mySplittedAnswers
}
