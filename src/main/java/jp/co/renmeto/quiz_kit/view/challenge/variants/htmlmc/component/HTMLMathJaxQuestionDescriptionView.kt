/*
 * Question description that takes its web view from the shared AnswerViewCache instead of building
 * one, and when hiding the sound button also hides a second content block if the web view is a
 * MathJaxWebView.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet
import latex.AnswerViewCache

open class HTMLMathJaxQuestionDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : HTMLQuestionDescriptionView(context, attrs, defStyle) {

    override fun createWebView(context: Context): AnswerView {
        return AnswerViewCache.getDescriptionView(context)
    }

    override fun hidePlaySoundButton() {
        super.hidePlaySoundButton()
        (webView as? MathJaxWebView)?.hideContent2()
    }
}
