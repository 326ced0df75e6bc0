/*
 * A WebView that passes itself to WebViewCleaner.cleanUp whenever it leaves a window, before
 * WebView's own detach handling.
 */
package webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import webview.WebViewCleaner

class DetachAwareWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    override fun onDetachedFromWindow() {
        WebViewCleaner.cleanUp(this)
        super.onDetachedFromWindow()
    }
}
