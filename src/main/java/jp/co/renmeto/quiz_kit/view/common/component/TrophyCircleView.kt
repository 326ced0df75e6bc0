/*
 * Draws sixteen evenly spaced rays around the centre in the award colour, sized from the smaller
 * half of the view.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The ring of rays drawn behind the trophy once a category is cleared; the cell turns it slowly.
 */
class TrophyCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.award_gage)
        strokeCap = Paint.Cap.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // For example, a 200 by 100 view gives outer 50, rays from 35 to 47.5 from the centre, and
        // stroke 4.
        val outer = min(cx, cy)
        val inner = outer * 0.7f
        paint.strokeWidth = outer * 0.08f
        for (i in 0 until RAYS) {
            // Sixteen rays put one every 22.5 degrees, starting at the right and going clockwise
            // on screen.
            val angle = 2 * Math.PI * i / RAYS
            val dx = cos(angle).toFloat()
            val dy = sin(angle).toFloat()
            // Ending at 95 percent leaves room for the round cap, which reaches half the stroke
            // beyond the end: 47.5 + 2 = 49.5, inside 50.
            canvas.drawLine(cx + dx * inner, cy + dy * inner, cx + dx * outer * 0.95f, cy + dy * outer * 0.95f, paint)
        }
    }

    private companion object {
        const val RAYS = 16
    }
}
