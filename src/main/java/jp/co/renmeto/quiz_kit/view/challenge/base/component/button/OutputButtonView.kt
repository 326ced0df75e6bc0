/*
 * Output slot that shows the title of whichever input button is linked to it. Its status reads
 * differently from input buttons: SELECTED means enabled and empty, UNUSED means disabled, and
 * USED means filled. The board finds free slots with isAvailable, shakes one with setHighlighted,
 * and stops the shake through show() or any new link, both of which end the stored AnimatorSet.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.button

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.model.common.GR
import kotlin.math.ceil

abstract class OutputButtonView : QuestionButtonBase, OutputButton {

    private val instanceIndex: Int = instanceCounter++

    private var hiddenUninput: Boolean = false

    /**
     * true  : 選択可能
     * false : 選択不可
     */
    override var inputEnabled: Boolean = true
        set(flag) {
            field = flag
            status = if (flag) QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED
        }

    private var animatorSet: AnimatorSet? = null

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
    ) : super(context, attrs, defStyle)


    /**
     * 表示するタイトル
     */
    override var buttonTitle: String = ""


    override var inputButton: InputButton? = null
        set(inputButton) {
            // With hiddenUninput set, an empty slot is invisible and a filled one visible.
            if (isHiddenUninput()) {
                visibility = if (inputButton == null) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
            }
            this.cancelAnimation()
            // Clearing an already empty slot only refreshes its status and repaints, so no spin
            // plays.
            if (inputButton == null) {
                status = if (isInputEnabled())
                    QuestionButtonStatus.SELECTED else QuestionButtonStatus.UNUSED

                if (field == null) {
                    invalidate()
                    return
                }
            }
            field = inputButton

            if (field != null) {
                // The linked button's title is copied when linked and blanked when cleared, so the
                // slot draws its own title.
                this.buttonTitle = field!!.buttonTitle
                onFilled()
                status = QuestionButtonStatus.USED
            } else {
                buttonTitle = ""
                spin()
            }
            invalidate()
            return
        }

    fun isInputEnabled(): Boolean {
        return inputEnabled
    }



    fun isHiddenUninput(): Boolean {
        return hiddenUninput
    }

    fun setHiddenUninput(hiddenUninput: Boolean) {
        this.hiddenUninput = hiddenUninput
    }

    private fun cancelAnimation() {
        animatorSet?.let { animatorSet ->
            animatorSet.end()
            invalidate()
        }
        this.animatorSet = null
    }


    /**
     * Free only when enabled for the current answer length and not yet linked.
     */
    override fun isAvailable(): Boolean {
        return isInputEnabled() && this.inputButton == null
    }


    override fun setHighlighted(highlighted: Boolean) {
        if (highlighted) {
            // Rocks 15° each way over 500 ms; repeatCount 150 gives 151 runs, about 75.5 s, unless
            // cancelAnimation ends it earlier. Passing false starts nothing and does not stop a
            // running shake.
            val button: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    this, PropertyValuesHolder.ofKeyframe(
                    "rotation",
                    Keyframe.ofFloat(0f, 0f),
                    Keyframe.ofFloat(.25f, 15f),
                    Keyframe.ofFloat(0.5f, 0f),
                    Keyframe.ofFloat(.75f, -15f),
                    Keyframe.ofFloat(1f, 0f)
            )
            )
            button.repeatMode = ValueAnimator.REVERSE
            button.repeatCount = 150
            button.duration = 500
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(button)
            this.animatorSet = animatorSet
            animatorSet.start()
        }
    }


    override fun computeSize(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        return ceil(paint.measureText(buttonTitle)).toInt()
    }

    override fun show() {
        cancelAnimation()
    }


    override fun onButtonClick() {
        this.inputButton?.let { inputButton ->
            val id = this.cancelSoundResourceID
            GR.i().oggSoundPlayer.play(id)
            // Unlinking goes through the board's clearInputButton, which cancels the highlight
            // before the input button clears both sides.
            inputButton.owner?.clearInputButton(inputButton)
        }
    }

    override fun setRectAndLayout(rect: Rect) {
        this.rect.set(rect)
        layout(rect.left, rect.top, rect.right, rect.bottom);
    }


    companion object {
        private var instanceCounter = 0
    }
}
