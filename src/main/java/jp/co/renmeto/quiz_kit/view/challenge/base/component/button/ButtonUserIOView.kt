/*
 * Builds an answer board of text buttons: iNumOfButtons input buttons owned by this view and
 * oNumOfButtons output buttons, all added as children. onLayout gives the top four tenths of the
 * height to the output slots and the rest to the candidates, and places each list in its own grid.
 * Both button kinds draw through one shared routine: a rounded rectangle with centred white text.
 * Any answer change invalidates the view so it is redrawn.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

/**
 * 文字のボタンで答えを組み立てる回答ボード。上に答えの欄（出力ボタン）、下に候補の文字
 * （入力ボタン）を格子に並べる。候補を押すと次の空き欄に入り、欄を押すと候補に戻る。
 * 格子の行と列は整数リソース（qk_challenge_button_user_io_view_i_col / _i_row）による。
 */
class ButtonUserIOView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AnswerBoardView(context, attrs, defStyle) {

    override fun createInputButtons(): List<InputButton> =
        (0 until iNumOfButtons).map { TextInputButton(context).also { button -> button.owner = this; addView(button) } }

    override fun createOutputButtons(): List<OutputButton> =
        (0 until oNumOfButtons).map { TextOutputButton(context).also { button -> addView(button) } }

    override fun onAnswerChanged() {
        invalidate()
    }

    /** 上 4 割に答えの欄、下 6 割に候補を、それぞれ格子に置く */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        // Uses integer division. For example, a 500 px tall board gives 200 px of slots and 300 px
        // of candidates.
        val outputHeight = height * 4 / 10
        layoutGrid(outputButtons, oCol, oRow, Rect(0, 0, width, outputHeight))
        layoutGrid(inputButtons, iCol, iRow, Rect(0, outputHeight, width, height))
    }

    private fun layoutGrid(buttons: List<ButtonView>, columns: Int, rows: Int, area: Rect) {
        // A zero or negative column or row count leaves the buttons unplaced instead of dividing
        // by zero.
        if (columns <= 0 || rows <= 0) return
        val margin = ScreenMetrics.dpToPx(2)
        val cellWidth = area.width() / columns
        val cellHeight = area.height() / rows
        buttons.forEachIndexed { index, button ->
            val x = area.left + (index % columns) * cellWidth
            val y = area.top + (index / columns) * cellHeight
            // Each cell is inset by a 2 dp margin on every side, which leaves a 4 dp gap between
            // neighbouring buttons.
            button.setRectAndLayout(Rect(x + margin, y + margin, x + cellWidth - margin, y + cellHeight - margin))
        }
    }

    /** 丸みのある四角の上に文字を描く */
    private abstract class TextButtonDrawing {
        companion object {
            fun draw(view: View, canvas: Canvas, paint: Paint, title: String, background: Int) {
                val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                paint.style = Paint.Style.FILL
                paint.color = background
                val radius = ScreenMetrics.dpToPx(6).toFloat()
                canvas.drawRoundRect(bounds, radius, radius, paint)
                if (title.isNotEmpty()) {
                    paint.color = Color.WHITE
                    paint.textAlign = Paint.Align.CENTER
                    paint.textSize = view.height * 0.5f
                    AppRegistry.app.challengeTextTypeFace?.let { paint.typeface = it }
                    // Shifts the baseline by half of ascent plus descent, so the glyphs are
                    // vertically centred in the bounds.
                    val y = bounds.centerY() - (paint.descent() + paint.ascent()) / 2
                    canvas.drawText(title, bounds.centerX(), y, paint)
                }
            }
        }
    }

    /** 候補の文字。欄に入っている間は薄くする */
    private class TextInputButton(context: Context) : InputButtonView(context, null, 0, 0) {
        init {
            paint.isAntiAlias = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (buttonTitle.isEmpty()) return
            // The SELECTED state draws light grey and any other state dark grey. An empty title
            // draws nothing at all.
            val background = if (status == QuestionButtonStatus.SELECTED) Color.LTGRAY else Color.DKGRAY
            TextButtonDrawing.draw(this, canvas, paint, buttonTitle, background)
        }
    }

    /** 答えの欄。入れられる欄だけを描く */
    private class TextOutputButton(context: Context) : OutputButtonView(context) {
        init {
            paint.isAntiAlias = true
        }

        override fun onFilled() {
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Slots that do not accept input are not drawn, so only usable answer slots appear.
            if (!isInputEnabled()) return
            TextButtonDrawing.draw(this, canvas, paint, buttonTitle, Color.GRAY)
        }
    }
}
