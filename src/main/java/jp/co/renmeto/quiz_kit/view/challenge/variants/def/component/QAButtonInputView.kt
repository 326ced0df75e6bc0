/*
 * Grid of ten identically styled buttons in five columns and two rows, created at construction and
 * added as children. Callers fetch the buttons to set text or listeners, and layout spreads them
 * with equal gaps between and around them.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.def.component

import app.util.layoutWithSize
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import jp.co.renmeto.quiz_kit.R

/**
 * ボタンボード
 */
open class QAButtonInputView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {

    /** 列数 */
    private val columns = 5
    /** 行数 */
    private val rows = 2

    /**
     * Built in the initializer, so the children exist before the first layout. The index order is
     * row-major, which matches the nested loop in onLayout.
     */
    private val buttons = createButtons()


    /**
     * ButtonViewを生成
     * @return Buttonのリスト
     */
    private fun createButtons(): List<Button> {
        val result = ArrayList<Button>()
        for (i in 0 until columns * rows) {
            // ボタンを生成
            val buttonView = Button(context)
            QAU.styleButton(buttonView, R.dimen.qk_qa_icon_textSize)
            // 追加
            addView(buttonView)
            result.add(buttonView)
        }
        return result
    }

    fun getButtonViews(): List<Button> {
        return buttons
    }

    /**
     * サイズ決め
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // サイズや位置など再計算
        if (changed) {

            // 幅、高さ
            val densityDpi = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_width)
            val drawSize = context.resources.getDimensionPixelSize(R.dimen.qk_qa_icon_height)

            // 余白サイズを算出
            val widthSpace = (r - l - (columns * densityDpi)) / (columns + 1)
            val heightSpace = (b - t - (rows * drawSize)) / (rows + 1)

            var i = 0

            // ボタン置き
            for (n in 0 until this.rows) {
                for (m in 0 until this.columns) {
                    buttons[i].layoutWithSize(
                        (m * densityDpi) + ((m + 1) * widthSpace),
                        (n * drawSize) + ((n + 1) * heightSpace),
                        densityDpi,
                        drawSize)
                    i += 1
                }
            }
        }
    }
}
