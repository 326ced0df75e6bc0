/*
 * Centred TextView that rings its text with a circle in the current text colour, sized from the
 * smaller side.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

/**
 * 円の中に文字を出す TextView（開始前のカウントダウンなど）。円は文字の色で縁取る。
 */
class InsideCircleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    init {
        gravity = android.view.Gravity.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f
        circlePaint.strokeWidth = radius / 12f
        circlePaint.color = currentTextColor
        // For example, a 120 by 96 view gives radius 48, stroke 4 and a circle of radius 44 at
        // (60, 48). Pulling the circle in by the stroke width keeps the line inside the view.
        canvas.drawCircle(width / 2f, height / 2f, radius - circlePaint.strokeWidth, circlePaint)
        // Drawn after the circle so the text sits on top.
        super.onDraw(canvas)
    }
}
