/*
 * Base for both tile kinds: it holds the paint, layout rect and status they share, routes clicks
 * to onButtonClick, and provides the spin animation.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

abstract class QuestionButtonBase : FrameLayout {

    val paint = Paint()
    val rect = Rect()
    var animator: ObjectAnimator? = null
    var status = QuestionButtonStatus.UNUSED

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, resID: Int = 0) : super(context, attrs, defStyle, resID) {
        // FrameLayout skips onDraw by default; this lets subclasses draw.
        this.setWillNotDraw(false)
        this.setOnClickListener(fun(_: View) { onButtonClick() })
    }

    private fun animateRotation(from: Float, to: Float) {
        if (this.animator != null) {
            this.animator?.cancel()
            this.animator = null
        }
        // Any previous spin is cancelled first; with repeatCount 1 the 200 ms 0–360° turn plays
        // twice, 400 ms in all.
        val rotator = ObjectAnimator.ofFloat(this, "rotation", from, to)
        rotator.duration = 200
        rotator.interpolator = AccelerateDecelerateInterpolator()
        rotator.repeatCount = 1
        rotator.start()
        this.animator = rotator
    }

    open fun spin() {
        animateRotation(0.0f, 360.0f);
    }

    abstract fun onButtonClick()

    abstract fun onFilled()
}
