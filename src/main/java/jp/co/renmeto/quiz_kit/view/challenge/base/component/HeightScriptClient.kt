/*
 * After each page load, runs a script that passes document scrollHeight to setHeight on the page
 * object AndroidInterface, so that bridge must be registered and JavaScript enabled.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.webkit.WebView
import android.webkit.WebViewClient

class HeightScriptClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.evaluateJavascript("""(function() {
    let height = document.documentElement.scrollHeight;
    window.AndroidInterface.setHeight(height);
})();""".trimMargin(), null)
    }
}
