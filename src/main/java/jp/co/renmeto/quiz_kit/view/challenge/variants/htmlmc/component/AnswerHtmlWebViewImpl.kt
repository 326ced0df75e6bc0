/*
 * An AnswerView that, on construction, loads an empty page shell holding only the shared styles.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.content.Context
import android.util.AttributeSet

class AnswerHtmlWebViewImpl(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AnswerView(context, attrs, defStyle) {
	init {
		loadPage("", "")
	}
}
