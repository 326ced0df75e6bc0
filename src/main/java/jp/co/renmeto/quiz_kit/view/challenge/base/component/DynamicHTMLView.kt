/*
 * Shows an HTML string in a transparent WebView whose container height follows the page's own
 * height. HeightScriptClient runs a script after each load that reports the document height to a
 * HeightJsBridge registered as AndroidInterface. The bridge posts that value to the main thread
 * and writes it into the height state. This recomposes the Box at that many dp.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun DynamicHTMLView(
    html: String,
    modifier: Modifier = Modifier
) {
    // Starts at 100 dp until the page reports its height; the reported value is used as dp
    // unchanged.
    var height by remember { mutableIntStateOf(100) }
    // Empty html renders nothing, not even the Box.
    if (html.isEmpty()) return

    Box(modifier = modifier.height(height.dp)) {
        // update also reloads html, so a changed string replaces the page and triggers another
        // height report.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)
                    settings.javaScriptEnabled = true
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.domStorageEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    webViewClient = HeightScriptClient()
                    // The name must match window.AndroidInterface in HeightScriptClient's script,
                    // which also needs JavaScript enabled above.
                    addJavascriptInterface(HeightJsBridge { newH -> height = newH }, "AndroidInterface")
                    // Relative resource paths in the html resolve against the app's drawable
                    // resources.
                    val baseURL = "file:///android_res/drawable/"
                    loadDataWithBaseURL(baseURL, html, "text/html", "UTF-8", null)
                }
            },
            update = { webView ->
                webView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // Load the HTML into the WebView
                val baseURL = "file:///android_res/drawable/"
                webView.loadDataWithBaseURL(baseURL, html, "text/html", "UTF-8", null)
            }
        )
    }
}
