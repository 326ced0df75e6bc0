/*
 * Adds two ruby toggles to the HTML question view, and both start visible. A toggle flips its flag
 * and applies it to the loaded page by script. Each rebuilt question also gets a style block
 * carrying the current flags, so a new question keeps the chosen state.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet

/**
 * ルビ付きの問題文。ルビ（rt、カナ）と下に付くルビ（class qk_bottom_ruby、ピンイン）を、
 * ボタンからそれぞれ表示・非表示にできる。問題が変わっても切り替えた状態を保つ。
 */
class RubyHTMLQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HTMLQuestionDescriptionView(context, attrs, defStyle) {

    var isRubyVisible: Boolean = true
        private set

    var isBottomRubyVisible: Boolean = true
        private set

    fun toggleRuby() {
        isRubyVisible = !isRubyVisible
        applyRubyVisibility()
    }

    fun toggleBottomRuby() {
        isBottomRubyVisible = !isBottomRubyVisible
        applyRubyVisibility()
    }

    override fun buildQuestionHtml(question: jp.co.renmeto.quiz_kit.model.question.Question, showAnswer: Boolean): String {
        return super.buildQuestionHtml(question, showAnswer) + rubyStyle()
    }

    private fun applyRubyVisibility() {
        // Sets an inline style on every rt element and every qk_bottom_ruby element in the current
        // page. The style block covers pages loaded later.
        webView?.runJavascript(
            "[].forEach.call(document.getElementsByTagName('rt'), function(e) { e.style.visibility = '${visibility(isRubyVisible)}'; });" +
                "[].forEach.call(document.getElementsByClassName('qk_bottom_ruby'), function(e) { e.style.visibility = '${visibility(isBottomRubyVisible)}'; });"
        )
    }

    /** 問題を差し替えたときにも、いまの表示状態を当てる */
    private fun rubyStyle(): String =
        "<style>rt { visibility: ${visibility(isRubyVisible)}; } .qk_bottom_ruby { visibility: ${visibility(isBottomRubyVisible)}; }</style>"

    /**
     * Maps a flag to its CSS visibility keyword.
     */
    private fun visibility(visible: Boolean) = if (visible) "visible" else "hidden"
}
