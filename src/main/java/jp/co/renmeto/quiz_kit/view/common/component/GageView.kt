/*
 * Draws a progress bar: a full-width grey rounded bar, then a coloured bar over it whose width is
 * the cleared share. update stores the counts and requests a redraw.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.R

/**
 * A rounded bar that fills with the cleared share of the questions, e.g. 3 of 12 fills a quarter
 * in the award colour over grey.
 */
class GageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var total = 0
    private var cleared = 0
    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.qk_challenge_list_v2_gage_gray_color)
    }
    private val gagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.award_gage)
    }

    fun update(total: Int, cleared: Int) {
        this.total = total
        this.cleared = cleared
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height makes the ends into semicircles.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        // When there is no total or nothing is cleared, only the grey bar is drawn, which also
        // avoids dividing by zero.
        if (total <= 0 || cleared <= 0) return
        // Clamped to total, so more cleared than total fills the bar. For example, with width 400,
        // 3 of 12 gives right 100, and 15 of 12 gives 400.
        rect.right = width * (cleared.coerceAtMost(total).toFloat() / total)
        canvas.drawRoundRect(rect, radius, radius, gagePaint)
    }
}
