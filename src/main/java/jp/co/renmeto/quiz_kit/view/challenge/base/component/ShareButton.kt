/*
 * Image button that sets the share icon as its background; the JvmOverloads constructor lets XML
 * layouts inflate it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

class ShareButton @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: AppCompatImageButton(context, attrs, defStyleAttr) {

	init {
		setBackgroundResource(R.drawable.qk_icon_share)
	}

}
