/*
 * Caches web views by key for the process lifetime so answer and description views are reused
 * rather than rebuilt and reloaded. On a miss a view is built from the application context, and on
 * every call it is detached from its old parent so the caller can add it to a new layout.
 */
package latex

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.MathJaxWebView as HtmlMathJaxWebView

object AnswerViewCache {
    private var viewCache: MutableMap<String, HtmlMathJaxWebView> = LinkedHashMap()
    private var webViewCache: MutableMap<String, MathJaxWebView> = LinkedHashMap()

    private fun getOrCreateView(context: Context, key: String): HtmlMathJaxWebView {
        var view = viewCache[key]
        if (view == null) {
            view = HtmlMathJaxWebView(context.applicationContext)
            viewCache.put(key, view)
        }
        detachFromParent(view)
        return view
    }
    private fun getOrCreateWebView(context: Context, type:String, key: String): MathJaxWebView {
        var view = webViewCache[key]
        if (view == null) {
            view = MathJaxWebView(context.applicationContext, type)
            webViewCache.put(key, view)
        }
        detachFromParent(view)
        // Stays hidden until MathJaxWebView's script callback sets it visible, so old content is
        // not shown while new data renders.
        view.visibility = View.INVISIBLE
        return view
    }
    private fun detachFromParent(view: View) {
        if (view.parent != null) {
            val parent = view.parent as ViewGroup
            parent.removeView(view)
        }
    }
    fun getAnswerView(context: Context): HtmlMathJaxWebView {
        return getOrCreateView(context,"answer")
    }
    fun getAnswerWebView(context: Context): MathJaxWebView {
        return getOrCreateWebView(context, "answer", "answer")
    }
    fun getDescriptionView(context: Context): HtmlMathJaxWebView {
        return getOrCreateView(context, "description")
    }
}
