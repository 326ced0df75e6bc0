package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R

/**
 * Shows an HTML page of the app: the asset file at the url extra, or, when the text extra is
 * given, that HTML with the url as its base (so its links and images resolve in the asset folder).
 * It uses the text page's layout, with the scrolling text replaced by a web view.
 */
class HTMLActivity : QuizBaseActivity() {

    override val pageName = "html"
    override val pageCategory: String
        get() = intent?.getStringExtra("jp.co.renmeto.quiz_kit.text.screen_name_param") ?: ""
    override val layoutResId = R.layout.qk_text
    override val isFooterAdAllowed = true
    override val isBgmEnabled = false

    override fun beforeCreateView() {
        // NOP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name")
        // Without the url extra, the text layout is left as it is.
        val url = intent.getStringExtra("jp.co.renmeto.quiz_kit.url") ?: return
        val text = intent.getStringExtra("jp.co.renmeto.quiz_kit.text")
        val base = findViewById<LinearLayout>(R.id.qk_base_linear_layout)
        // The text view sits two levels inside its scroll container, and that grandparent is what
        // gets swapped out.
        val textScroll = findViewById<View>(R.id.qk_text_text).parent.parent as View
        val webView = WebView(this)
        // The web view is inserted at the scroll's index before the scroll is removed, so it takes
        // that slot and fills the remaining height.
        base.addView(webView, base.indexOfChild(textScroll), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        base.removeView(textScroll)
        webView.apply {
            settings.javaScriptEnabled = true
            if (text != null) {
                // With text, the url is used only as the base for relative links and images.
                loadDataWithBaseURL(url, text, "text/html", "UTF-8", null)
            } else {
                loadUrl(url)
            }
        }
    }
}
