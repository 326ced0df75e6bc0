/*
 * An output button for the shooter game that draws a shared "used" bitmap stretched over its whole
 * area, with its title text on top. It sets the text size from a dimension and uses the app's
 * challenge typeface when one is set. The bitmap and its source bounds are decoded once into
 * companion fields and reused by every instance, and drawBounds is refreshed whenever
 * setRectAndLayout lays the button out.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.OutputButtonView

class ShooterUsedInputButton(context: Context, attrs: AttributeSet?) : OutputButtonView(context, attrs) {
  private val drawBounds: Rect = Rect()

  init {
    // The "used" bitmap is shared by all instances and decoded once
    if (usedBitmap == null) {
      usedBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.qk_shooter_challenge_user_output_button_used)
      usedBitmapBounds = ScreenMetrics.createRect(0, 0, usedBitmap?.width ?: 0, usedBitmap?.height ?: 0)
    }
    paint.setTextSize(context.resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_user_input_button_textSize).toFloat())
    AppRegistry.app.challengeTextTypeFace?.let {
      paint.setTypeface(it)
    }
    setHiddenUninput(true)
  }

  override val cancelSoundResourceID: Int get() = R.raw.qk_challenge_user_io_button_cancel

  override fun onFilled() {}

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // If decoding failed, nothing extra is drawn, title included.
    if (usedBitmap != null && usedBitmapBounds != null) {
      canvas.drawBitmap(usedBitmap!!, usedBitmapBounds, drawBounds, null)
      ScreenMetrics.drawText(canvas, buttonTitle, drawBounds, paint)
    }
  }

  override fun setRectAndLayout(rect: Rect) {
    super.setRectAndLayout(rect)
    // Kept in local coordinates with origin 0, 0, so onDraw fills the button with the bitmap.
    drawBounds.set(0, 0, width, height)
  }

  companion object {
    private var usedBitmap: Bitmap? = null
    private var usedBitmapBounds: Rect? = null
  }
}
