package webview

import android.webkit.WebView

/**
 * 画面から外れた WebView の後片付け。読み込みを止め、履歴と子 View を捨てて破棄する。
 * 別の場所へ付け替える WebView には使わない。
 */
object WebViewCleaner {

    fun cleanUp(webView: WebView) {
        webView.stopLoading()
        webView.clearHistory()
        webView.removeAllViews()
        // Last, because no other call may be made on a destroyed WebView.
        webView.destroy()
    }
}
