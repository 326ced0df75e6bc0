/*
 * Builds a fixed-look image button from code or layout XML through the JvmOverloads constructor;
 * init sets the speaker icon, a round tinted background and centred scaling.
 */
package xa

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import jp.co.renmeto.quiz_kit.R

/**
 * 問題の読み上げ（音読の練習）を開くボタン。
 */
class TextSpeechImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.qk_icon_speaker)
        setBackgroundResource(R.drawable.qk_theme_tint_round_background)
        // CENTER_INSIDE shrinks the icon to fit but never enlarges it.
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
}
