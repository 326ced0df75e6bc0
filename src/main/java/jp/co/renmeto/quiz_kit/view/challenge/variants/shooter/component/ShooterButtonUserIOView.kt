/*
 * Lays out an answer board with a pool of choice buttons scattered over an input band and a strip
 * of output buttons that flow left to right with wrapping. Input buttons are created once and
 * positioned by layoutInputButtons when a question is set or a layout pass reports a change.
 * Output buttons are re-flowed on every answer change. Their minimum width depends on the
 * challenge's question type, so onChallengeChanged must run before answers are laid out for that
 * width to apply.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import app.util.jitter
import app.util.setRect
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.util.ScreenType
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.AnswerBoardView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.InputButtonView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.OutputButton
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class ShooterButtonUserIOView(
    context: Context, attrs: AttributeSet
) : AnswerBoardView(context, attrs), AnimatedShooterComponent {

    private val inputArea = Rect()
    private val outputArea = Rect()
    /**
     * Stays 0 until onChallengeChanged sets 25 dp for word questions or 50 dp otherwise, so output
     * buttons get only their computed width before then.
     */
    private var buttonMinWidth = 0
    /**
     * Fixed height of every output button, read once from a dimension resource.
     */
    private val outputButtonHeight = context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)

    init {
        answerToMaru = false
    }

    override fun onChallengeChanged(challenge: Challenge) {
        super<AnswerBoardView>.onChallengeChanged(challenge)
        buttonMinWidth = ScreenMetrics.dpToPx(if (challenge.quizCategory.questionType === QuestionType.WORD) 25 else 50)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val orx = right - left
        outputArea.setRect(ScreenMetrics.dpToPx(5), ScreenMetrics.dpToPx(5), orx - ScreenMetrics.dpToPx(10), (0.3 * (bottom - top)).toInt())
        inputArea.setRect(0, (0.2 * (bottom - top)).toInt(), orx, (0.8 * (bottom - top)).toInt())

        if (changed && (question != null)) {
            // Deferred with post so the input buttons are placed after this layout pass, using the
            // areas just computed; skipped while no question is set.
            post { layoutInputButtons() }
        }
    }

    override fun onAnswerChanged() {
        // Collections.sort is stable, so bound and unbound buttons each keep their existing
        // relative order.
        Collections.sort(outputButtons, buttonOrderComparator)
        var x = outputArea.left
        var y = outputArea.top
        val wp = ScreenMetrics.dpToPx(2)
        for (button in outputButtons) {
            val r = button.rect
            r.offsetTo(x, y)
            r.setRect(x, y, max(buttonMinWidth, button.computeSize(0, outputButtonHeight)), outputButtonHeight)
            // Wrap to the next line when the button runs past the output area
            if (r.right > outputArea.right) {
                x = outputArea.left
                y = r.bottom + wp
                // The wrapped button restarts at the left edge, 2 dp below the bottom of the row
                // it overflowed.
                r.offsetTo(x, y)
            }
            button.setRectAndLayout(r)
            x += r.width() + wp
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super<AnswerBoardView>.setQuestionWithChallenge(challenge)
        // Runs immediately because the question has just changed; relayouts driven by layout go
        // through post instead.
        layoutInputButtons()
    }

    override fun createInputButtons(): List<InputButtonView> {
        val buttonCount = this.iNumOfButtons
        val buttons: MutableList<InputButtonView> = ArrayList(buttonCount)
        for (i in 0 until buttonCount) {
            val button = ShooterChoiceButton(context)
            button.owner = this
            buttons.add(button)
        }

        // Added in reverse so the first button in the list is the last child and draws above the
        // others where they overlap.
        for (i in buttons.indices.reversed()) {
            addView(buttons[i] as ShooterChoiceButton)
        }
        return buttons
    }

    override fun createOutputButtons(): List<OutputButton> {
        val buttonCount = this.oNumOfButtons
        val buttons: MutableList<OutputButton> = ArrayList(buttonCount)
        for (i in 0 until buttonCount) {
            val button = ShooterUsedInputButton(context, null)
            buttons.add(button)
            addView(button)
        }
        return buttons
    }

    // Arranges the input buttons in rows, then scatters them with random offsets
    private fun layoutInputButtons() {
        val candidateStrings = question?.candidateStrings ?: emptyList()
        // Buttons per row: up to 4, except 4 candidates give rows of 2 and 2, and 5 give rows of 3
        // and 2; e.g. 7 split 4 and 3.
        var mxl = min(candidateStrings.size, 4)
        if (candidateStrings.size == 4) {
            mxl = 2
        }
        if (candidateStrings.size == 5) {
            mxl = 3
        }

        val buttons: MutableList<ButtonLayoutState> = ArrayList(candidateStrings.size)
        val rowWidths: MutableList<Int> = ArrayList(mxl)
        val builder = inputArea

        val bw = ScreenMetrics.scaleWidthPx(60)

        val xo = builder.left
        val yo = builder.top
        var wmin = 0
        var i = 0
        var x = 0

        val wf = builder.width()
        for (binfo in inputButtons) {
            // Blank-titled buttons are left out and their rects are not touched here.
            if (binfo.buttonTitle.isBlank()) {
                continue
            }
            buttons.add(ButtonLayoutState(binfo, bw))
        }
        for (b in buttons) {
            // A new row starts once this row holds mxl buttons or this button's minimum width
            // would push the total more than 10 px past the area width.
            if ((i == mxl) || (wmin + b.minWidth > 10 + wf)) {
                // The closing row's gap is its leftover width split into one more gap than
                // buttons, e.g. width 1000 with three 200 px buttons gives (1000 - 600) / 4 = 100.
                x++
                rowWidths.add((builder.width() - wmin) / (1 + i))
                wmin = 0
                i = 0
            }
            b.positionX = x
            b.positionY = i
            b.bounds.setRect(xo + wmin, yo, b.minWidth, x)
            wmin += b.minWidth
            i++
        }
        // The last row's gap is added after the loop, so rowWidths has one entry per row, indexed
        // by positionX.
        rowWidths.add((builder.width() - wmin) / (1 + i++))

        // x is now the last row index, so this holds on normal screens with four or more rows.
        val isTall = (ScreenMetrics.SCREEN_TYPE === ScreenType.NORMAL) && (x >= 3)

        val h = builder.height()
        // Row height is a third of the area when tall, else an even share; e.g. 600 px over two
        // rows gives 300.
        val nr = if (isTall) h / 3 else h / (x + 1)
        var sy = nr - (if (isTall) ScreenMetrics.dpToPx(30) else 0)
        val ty = ScreenMetrics.dpToPx(10)
        val txy = ScreenMetrics.dpToPx(20)

        for (b in buttons) {
            val bb = b.bounds
            val rx = rowWidths[b.positionX]
            val sxy = (rx / 2)
            // The row gap times the column number plus one, and half the gap, go to jitter;
            // vertically each row steps down by sy, lifted by a random amount under 10 dp on the
            // first row or under 20 dp on later rows.
            bb.offsetTo(bb.left + jitter((b.positionY + 1) * rx, sxy), bb.top + b.positionX * sy - Random.nextInt(if (b.positionX == 0) ty else txy))
            // Height is forced to the row height whatever setRect stored.
            bb.bottom = bb.top + nr

            val ui = b.inputButton
            ui.setRectAndLayout(bb)
        }
    }

    companion object {
        // Output buttons bound to an input button come first
        class ButtonOrderComparator : Comparator<OutputButton> {
            override fun compare(lhs: OutputButton, rhs: OutputButton): Int {
                return if ((lhs.inputButton != null) && (rhs.inputButton == null)) {
                    -1
                } else if ((rhs.inputButton != null) && (lhs.inputButton == null)) {
                    1
                } else {
                    // Equal when both or neither are bound, leaving their order to the stable
                    // sort.
                    0
                }
            }
        }

        private val buttonOrderComparator = ButtonOrderComparator()
    }
}
