/*
 * Button that pulses while visible. setVisibility starts a looping fade whenever the button
 * becomes visible and stops it for any other visibility.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatButton

/**
 * 見えている間、ゆっくり点滅して押すよう促すボタン（大問の回答ボタンなど）。
 */
class FlashingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            // Alpha goes from 1 to 0.4 over 600 ms, then back, forever, so one full pulse takes
            // 1.2 s. A repeated VISIBLE call restarts it.
            startAnimation(AlphaAnimation(1f, 0.4f).apply {
                duration = 600
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        } else {
            clearAnimation()
        }
    }
}
