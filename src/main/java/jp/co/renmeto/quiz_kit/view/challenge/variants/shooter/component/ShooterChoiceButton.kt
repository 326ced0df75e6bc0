/*
 * Draws one choice button for the shooter challenge from bitmaps loaded once and shared by every
 * instance. The first instance built decodes them into the companion object, and each instance
 * reads its text size and typeface from resources and the app registry. When a layout rect is set,
 * two inner rects are derived from it: a centred input area for the button bitmap, and a
 * full-width output strip where the title is drawn. onDraw picks the background by button status.
 * The move and vanish methods run rotation and fade animations on the view.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import app.util.layoutInRect
import app.util.setRect
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.QuestionButtonStatus
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.InputButtonView


/**
 *  シューターの選択肢ボタンクラス
 */
class ShooterChoiceButton : InputButtonView {
    /**
     * Pixel sizes read once in the constructor; setRectAndLayout uses them to place inputRect and
     * outputRect.
     */
    private val inputButtonWidth: Int
    private val inputButtonHeight: Int
    private val outputButtonHeight: Int
    private val inputRect = Rect()
    private val outputRect = Rect()

    override val inputSoundResourceID: Int get() {
        return R.raw.qk_challenge_user_io_button_input
    }

    override val cancelSoundResourceID: Int get() {
        return 0
    }

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inputButtonWidth =
            context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_width)
        inputButtonHeight =
            context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_layout_height)
        outputButtonHeight =
            context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_output_button_layout_height)
        // Only the first instance decodes the bitmaps; later instances reuse the shared ones. If
        // decoding left usedBitmap null, the next constructor tries again.
        if (usedBitmap == null) {
            usedBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.qk_shooter_challenge_user_input_button_used
            )
            selectedBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.qk_shooter_challenge_user_input_button_selected
            )
            // Source bounds cover the whole decoded bitmap, so drawBitmap scales all of it into
            // the target rect.
            usedBitmapBounds = ScreenMetrics.createRect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)
            outputBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.qk_shooter_challenge_user_output_button_used
            )
            outputBitmapBounds = ScreenMetrics.createRect(0, 0, outputBitmap?.width ?: 0, outputBitmap?.height ?: 0)
        }
        paint.textSize =
            context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat()
        if (AppRegistry.app.challengeTextTypeFace != null) {
            paint.typeface = AppRegistry.app.challengeTextTypeFace
        }
    }

    override var buttonTitle: String
        get() = super.buttonTitle
        set(buttonTitle) {
            super.buttonTitle = buttonTitle
            // A blank title hides the button with GONE, so it also takes up no layout space.
            visibility = if (buttonTitle.isNotBlank()) View.VISIBLE else HIDDEN_VISIBILITY
        }

    /**
     * The input rect is offset by half the spare space on each axis. For example, a 200 px wide
     * rect with a 120 px button gives a left offset of 40.
     */
    override fun setRectAndLayout(rect: Rect) {
        super.setRectAndLayout(rect)
        inputRect.setRect(
            (rect.width() - inputButtonWidth) / 2,
            (rect.height() - inputButtonHeight) / 2,
            inputButtonWidth,
            inputButtonHeight
        )
        // The output strip spans the full width and ends near the input rect's bottom, pushed down
        // 10 dp, so the title sits over the lower part of the button.
        outputRect.setRect(
            0,
            (inputRect.bottom - outputButtonHeight + ScreenMetrics.dpToPx(10)), //テキスト表示位置の微調整
            rect.width(),
            outputButtonHeight)
    }

    override fun playMoveAnimation() {
        // Clears any running animation first, so a new move does not stack on a rotation or fade.
        if (animation != null) {
            clearAnimation()
        }
        layoutInRect(rect)
        // Invalidates the owning container so the button is redrawn at its new place before the
        // spin starts.
        owner?.owner?.containerView?.invalidate()
        // Spins one full turn around the view's own centre in 200 ms.
        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 200
        startAnimation(animation)
    }

    override fun playVanishAnimation() {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 700
        // fillAfter keeps the view fully transparent after the fade, even though its visibility is
        // unchanged.
        animation.fillAfter = true
        startAnimation(animation)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // USED status draws usedBitmap; every other status draws selectedBitmap.
        val backGroundBitmap: Bitmap? = if (status == QuestionButtonStatus.USED) {
            usedBitmap
        } else {
            selectedBitmap
        }
        backGroundBitmap?.let { background ->
            canvas.drawBitmap(background, usedBitmapBounds, inputRect, null)
            // The output bitmap is drawn only when a background bitmap exists, but the title is
            // drawn in every case.
            outputBitmap?.let { output ->
                canvas.drawBitmap(output, outputBitmapBounds, outputRect, null)
            }
        }
        ScreenMetrics.drawText(canvas, buttonTitle, outputRect, paint)
    }

    var mAnimation: ObjectAnimator? = null

    companion object {
        private var usedBitmap: Bitmap? = null
        private var selectedBitmap: Bitmap? = null
        private var outputBitmap: Bitmap? = null
        private var usedBitmapBounds: Rect? = null
        private var outputBitmapBounds: Rect? = null

        const val HIDDEN_VISIBILITY = View.GONE
    }
}
