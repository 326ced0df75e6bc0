package challenge.result.html

import android.view.ViewGroup
import android.webkit.WebView

/**
 * Makes the web view that lists a challenge's answers on the result screen.
 */
interface ResultWebViewProvider {
    fun createWebView(parentView: ViewGroup): WebView
}

/**
 * Receives the taps on the answer list: a question's cell opens that question.
 */
interface ActionDispatcher {
    /**
     * Called with the id of the question whose cell was tapped.
     */
    fun openQuestion(id: String)
}
