/*
 * Input tile that links itself to an output slot: placement goes through the owner's
 * placeInputButton, and assigning outputButton plays the move animation and a sound, marks this
 * button SELECTED and writes itself into the slot, after which the owner is told the answer
 * changed. Clearing goes the other way, emptying the slot, marking the button USED and spinning
 * it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import kotlin.math.ceil

abstract class InputButtonView : QuestionButtonBase, InputButton {


    override var owner: AnswerBoardView? = null
    override var buttonTitle: String = ""
        set(title) {
            // Changing the title clears the button's link to its slot, so old placements do not
            // carry over to a new question. It is cleared first, while the old title still lets
            // the outputButton setter run.
            outputButton = null
            status = if (title.isEmpty()) QuestionButtonStatus.UNUSED else QuestionButtonStatus.USED
            field = title
            invalidate()
        }

    override var outputButton: OutputButton? = null
        set(value) {
            // A blank-titled button ignores every assignment, so it can be neither placed nor
            // unlinked.
            if (buttonTitle.isBlank()) return
            // 解除の場合
            if (value == null) {
                // On release the slot is emptied first; assigning null when already unlinked then
                // stops at the identity check below.
                outputButton?.inputButton = null
                status = QuestionButtonStatus.USED
            }

            if (this.outputButton === value) return

            field = value
            if (this.outputButton != null) {
                onFilled()
                // A non-blank dataSoundPath is resolved to a raw resource id and played; otherwise
                // the button's input sound plays.
                if (dataSoundPath.isNotBlank()) {
                    var id = ScreenMetrics.getRawId(context, this.dataSoundPath)
                    GR.i().play(context, id)
                } else {
                    val id = inputSoundResourceID
                    GR.i().oggSoundPlayer.play(id)
                }
                status = QuestionButtonStatus.SELECTED
                // Writing this into the slot copies the title there; the slot's setter does not
                // write back, so the two setters do not call each other.
                outputButton?.inputButton = this
            } else {
                spin()
            }

            // 回答の変更を通知
            owner?.onAnswerChanged()
            invalidate()
        }
    override var dataSoundPath: String = ""

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun computeSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        // Width is the title's measured text width rounded up; the measure specs are not used.
        return ceil(paint.measureText(buttonTitle).toDouble()).toInt()
    }

    /** 出力欄に入ったとき、その場所へ動かす */
    override fun onFilled() {
        playMoveAnimation()
    }

    open fun playMoveAnimation() {
    }

    open fun playVanishAnimation() {
    }

    /**
     * A placed button spins, plays the cancel sound and unlinks itself; an unplaced one asks the
     * owner for the first free slot.
     */
    override fun onButtonClick() {
        if (outputButton != null) {
            this.spin()
            val id = cancelSoundResourceID
            GR.i().oggSoundPlayer.play(id)
            outputButton = null
        } else {
            owner?.placeInputButton(this)
        }
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

}
