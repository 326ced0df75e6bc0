/*
 * Stand-in for MagicTextView (com.qwerjk.better_text.MagicTextView, the open-source
 * "android_MagicTextView" by qwerjk), which no package registry serves. It keeps only what this
 * project calls: a TextView whose text is drawn with an outline (stroke) under the fill.
 */
package com.qwerjk.better_text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class MagicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeWidth = 0f
    private var strokeColor = 0
    private var drawingStroke = false

    /** 文字の縁取りの幅（px）と色を設定する。幅 0 で縁取りなし */
    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        invalidate()
    }

    fun setStroke(width: Int, color: Int) {
        setStroke(width.toFloat(), color)
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            // 縁取りを先に描き、その上に通常の文字を重ねる
            val textColors = textColors
            val paint = paint
            drawingStroke = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
            paint.strokeJoin = Paint.Join.ROUND
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(textColors)
            drawingStroke = false
        }
        super.onDraw(canvas)
    }

    // 縁取りのために色を変えている間は再描画を求めない
    override fun invalidate() {
        if (!drawingStroke) {
            super.invalidate()
        }
    }
}
