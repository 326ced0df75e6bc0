/*
 * Answer-description variant of HTMLQuestionDescriptionView. Its WebView page defines
 * showAnswer(), which makes every element with class qk_question_answer visible, and the view
 * calls that function when the answer is to be shown.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.question.Question

class HtmlAnswerDescriptionView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HTMLQuestionDescriptionView(context, attrs, defStyle) {
    override fun onAnswerVisibilityChanged(visible: Boolean) {
        // Only showing is handled; a false value runs no script.
        if(visible) {
            webView?.runJavascript("showAnswer();")
        }
    }

    override fun createWebView(context: Context): AnswerView {
        return AnswerView(context).apply {
            loadPage("<script>function showAnswer() { [].forEach.call(document.getElementsByClassName( \"qk_question_answer\" ), function(element) {\nelement.style.visibility=\"visible\";\n});}</script>", "<div id=\"qk_challenge\"></div></body>")
        }
    }

    override fun buildQuestionHtml(question: Question, showAnswer: Boolean): String {
        // The extra-description div is emitted only for non-blank text, so blank text leaves no
        // empty wrapper behind.
        val extraDescription = if(question.extraDescription.isNotBlank()) String.format(Locale.JAPAN, "<div class=\"qk_question_extra_description\">%s</div>", question.extraDescription)else ""

        return String.format(Locale.JAPAN,"<div class=\"qk_question_content\"><div>%s<div class=\"qk_question_description\">%s</div><div class=\"qk_question_answer\">%s</div></div></div>", extraDescription, question.description, question.answer)
    }
}
