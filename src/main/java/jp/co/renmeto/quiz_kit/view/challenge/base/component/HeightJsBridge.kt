/*
 * Receives a height from page JavaScript, which calls in on a WebView background thread, and posts
 * it, truncated to Int, to onHeight on the main thread.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface

class HeightJsBridge(private val onHeight: (Int) -> Unit) {
    @JavascriptInterface
    fun setHeight(height: Float) {
        Log.d("WebView", "setHeight: " + height)
        Handler(Looper.getMainLooper()).post {
            onHeight(height.toInt())
        }

    }
}
