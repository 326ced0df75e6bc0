/*
 * Splits a vertical LinearLayout container between a text view and an image view using layout
 * weights. The split is chosen from which of the two inputs is non-blank, and then only the
 * present content is loaded. Subclasses look up the child views by id in the constructor and call
 * bindContent for each item. The web view is optional and is passed through to ScreenMetrics
 * together with the text view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

abstract class BaseAnswerContentView(view: ViewGroup, @IdRes textViewId: Int, @IdRes webViewId: Int?, @IdRes imageViewId: Int) {

    private val container: ViewGroup

    protected val textView: TextView
    private val webView: WebView?
    protected var imageView: ImageView
        private set

    val view: ViewGroup
        get() = container

    /**
     * Despite its name this value is the text view's weight; the image gets 1 - imageWeight. The
     * default 0.5 splits the height evenly.
     */
    private var imageWeight: Float = 0.5f

    init {
        this.container = view
        this.textView = view.findViewById(textViewId)

        // A null id leaves webView null, and that null is handed to setTextOrWebContent.
        if (webViewId != null) {
            this.webView = view.findViewById(webViewId)
        } else {
            this.webView = null
        }

        this.imageView = view.findViewById(imageViewId)
    }

    fun bindContent(text: String, imagePath: String) {
        val hasText = !text.isBlank()
        val hasImage = !imagePath.isBlank()

        // Heights are 0 so the weights alone divide the space, e.g. imageWeight 0.3 gives the text
        // 0.3 and the image 0.7.
        if (hasText && hasImage) {
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, imageWeight)
            imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f - imageWeight)
        } else if (hasText) {
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
            imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f)
        } else {
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f)
            imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
        }

        // Content is only written when present; a blank part keeps its previous content but has
        // weight 0.
        if (hasText) {
            ScreenMetrics.setTextOrWebContent(textView, webView, text, false)
        }

        if (hasImage) {
            imageView.setImageResource(ScreenMetrics.getDrawableId(container.context, imagePath))
        }
    }

    /**
     * Only affects the next bindContent; layouts that are already bound are not redone.
     */
    fun setImageWeight(imageWeight: Float) {
        this.imageWeight = imageWeight
    }
}
