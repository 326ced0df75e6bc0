/*
 * Freehand drawing view. Each touch from press to release becomes one Path, kept in order in a
 * list. All paths are drawn with one shared paint. undo drops the newest path, clear drops them
 * all, and every touch event triggers a redraw.
 */
package jp.co.renmeto.quiz_kit.view.common.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * 指で書くための画面（手書きメモ）。一筆ずつ覚えておき、一筆戻す・全部消すができる。
 */
class TegakiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokes = ArrayList<Path>()
    /**
     * The path being drawn, or null between touches. It is the same object as the last list entry,
     * so moves show up at once.
     */
    private var currentStroke: Path? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = ScreenMetrics.dpToPx(4).toFloat()
        color = Color.BLACK
    }

    /** 線の色 */
    fun setTextColor(color: Int) {
        // The single paint recolours every stroke, old ones included.
        paint.color = color
        invalidate()
    }

    /** 最後の一筆を消す */
    fun undo() {
        if (strokes.isNotEmpty()) {
            strokes.removeAt(strokes.size - 1)
            invalidate()
        }
    }

    /** 全部消す */
    fun clear() {
        strokes.clear()
        // Dropping the current path here means later moves of an unfinished touch add nothing to
        // the cleared screen.
        currentStroke = null
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The path joins the list on press, so it is drawn while it is still being
                // written.
                val stroke = Path().apply { moveTo(event.x, event.y) }
                strokes.add(stroke)
                currentStroke = stroke
            }
            // Uses the event's first pointer coordinates; other fingers start no path of their
            // own.
            MotionEvent.ACTION_MOVE -> currentStroke?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                currentStroke?.lineTo(event.x, event.y)
                currentStroke = null
            }
        }
        invalidate()
        // Returning true keeps the move and release events of this touch coming.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (stroke in strokes) {
            canvas.drawPath(stroke, paint)
        }
    }
}
