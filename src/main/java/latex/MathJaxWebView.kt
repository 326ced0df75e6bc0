/*
 * A WebView that loads one MathJax asset page chosen by type and renders data into it through
 * generated JavaScript. Data sent before the page finishes loading is held in queuedData, and
 * onPageFinished for the base URL replays it, so only the last call before load takes effect. Each
 * evaluated script, including hide(), makes the view visible in its callback, which pairs with
 * AnswerViewCache hiding it on reuse.
 */
package latex

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

class MathJaxWebView(
    context: Context,
    type: String = "description",
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    data class QueuedData(val mathJaxData: HashMap<String, String>, val imagePath: String?)
    var queuedData: QueuedData? = null
    var queuedMathJaxData: HashMap<String, String>? = null
    var queuedImagePath: String? = null
    /**
     * Set only by onPageFinished for baseUrl; until then setData and setDataWithImage queue
     * instead of evaluating.
     */
    private var pageLoaded = false
    private val baseUrl = MathJaxScriptBuilder.getViewUrl(type)

    private val evalCallback = ValueCallback<String> {
        this.visibility = View.VISIBLE
    }

    private fun evaluateScript(javascript: String): Unit {
        evaluateJavascript(javascript, evalCallback)
    }

    init {
        // Remote debugging of web contents is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        this.settings.javaScriptEnabled = true
        this.settings.builtInZoomControls = false
        this.settings.useWideViewPort = true
        this.settings.loadWithOverviewMode = true
        this.settings.textZoom = 100

        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Only the base page counts; a finish for any other URL leaves the view marked as
                // not loaded.
                if (url == baseUrl) {
                    pageLoaded = true
                    queuedData?.let {
                        // A null imagePath marks a queued setData call, a non-null one a
                        // setDataWithImage call.
                        if (it.imagePath != null) {
                            evaluateDataWithImage(it.mathJaxData, it.imagePath)
                        } else {
                            setMathJaxData(it.mathJaxData)
                        }
                    }
                    // Cleared after replay so a later finish of the same page does not apply it
                    // again.
                    queuedData = null;
                }
            }
        }

        loadUrl(baseUrl)
    }

    private fun evaluateDataWithImage(data: HashMap<String, String>, image: String): Unit {
        val javascript = MathJaxScriptBuilder.buildScriptWithImage(data, image)
        evaluateScript(javascript)
    }

    private fun setMathJaxData(data: HashMap<String, String>): Unit {
        val javascript = MathJaxScriptBuilder.buildScript(data)
        evaluateScript(javascript)
    }

    fun hideMathJax() {
        val javascript = "hide();"
        evaluateScript(javascript)
    }

    fun setDataWithImage(data: HashMap<String, String>, imagePath: String): Unit {
        if (!pageLoaded) {
            queuedData = QueuedData(data, imagePath)
            return
        }
        evaluateDataWithImage(data, imagePath)
    }

    fun setData(data: HashMap<String, String>) {
        if (!pageLoaded) {
            queuedData = QueuedData(data, null)
            queuedMathJaxData = data
            return
        }
        setMathJaxData(data)
    }

}
