/*
 * Result generator that takes every part from its own HtmlMcContentGenerator except the title,
 * which is empty here; ShikakuBokiShiwakeAnswerFormatter builds on it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component

import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultGenerator
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcContentGenerator

/**
 * 資格試験の問題の結果。HTML の選択問題と同じく、選択肢ごとの正誤、正解、解説を HTML で出す。
 * 見出し（[getTitle]、結果の頁の head に入るもの）は空で、派生で差し替える。
 */
open class ShikakuBokiShiwakeResultFormatter : QuestionResultGenerator by HtmlMcContentGenerator() {
    override fun getTitle(): String = ""
}
