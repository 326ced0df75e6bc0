/*
 * Hosts a classic ImageView inside Compose through AndroidView, creating it once in the factory
 * with the drawable and scale type, then re-applying the drawable on recomposition only when the
 * resource id differs from the one cached in the view's tag. The factory leaves the tag unset, so
 * the first update call always sets the resource again, and that is where the repeat-tile
 * replacement first runs. When repeatTile is on, a bitmap drawable whose horizontal tile mode is
 * REPEAT is swapped for a solid bitmap of one sampled color, sized to the view.
 */
package dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AndroidImageView(
    @DrawableRes resId: Int, modifier: Modifier = Modifier,
    scaleType: ImageView.ScaleType? = ImageView.ScaleType.FIT_XY,
    repeatTile: Boolean = false
) {
    AndroidView(
        modifier = modifier,
        factory = { context -> createImageView(resId, scaleType, context) },
        update = { view -> updateImageResource(resId, repeatTile, view) }
    )
}

private fun createImageView(
    @DrawableRes resId: Int, scaleType: ImageView.ScaleType?, context: Context
): ImageView = ImageView(context).apply {
    setImageResource(resId)
    this.scaleType = scaleType
}

private fun updateImageResource(
    @DrawableRes resId: Int, repeatTile: Boolean, view: ImageView
) {
    // The tag holds the last applied id, so recompositions with an unchanged resId skip reloading
    // and re-tiling.
    if (view.tag != resId) {
        view.setImageResource(resId)
        view.tag = resId
        if (repeatTile) {
            repeatTileBackground(view)
        }
    }
}

/**
 * Reads one pixel from [drawable]'s backing bitmap.
 * Returns null if [point] exceeds the bitmap bounds.
 */
private fun getPixelAt(drawable: BitmapDrawable, point: Point = Point(5, 5)): Int? {
    val bitmap = drawable.bitmap
    // The comparisons are strict because pixel indexes run from 0 to size minus one; a 5x5 bitmap
    // fails for the default point (5, 5).
    return if (bitmap.width > point.x && bitmap.height > point.y) {
        bitmap.getPixel(point.x, point.y)
    } else {
        null
    }
}

/**
 * If the current drawable uses [Shader.TileMode.REPEAT], replace it with a plain
 * bitmap filled with the color sampled at (5, 5), or white if that point lies
 * outside the bitmap.
 */
private fun repeatTileBackground(view: ImageView) {
    (view.drawable as? BitmapDrawable)
        ?.takeIf { it.tileModeX == Shader.TileMode.REPEAT }
        ?.let { drawable ->
            val pixelColor = getPixelAt(drawable) ?: Color.WHITE
            // Before layout the view can measure 0x0, and Bitmap.createBitmap throws for a zero
            // dimension, so each side is raised to at least 1 pixel.
            val canvasWidth = view.width.coerceAtLeast(1)
            val canvasHeight = view.height.coerceAtLeast(1)
            val backgroundBitmap =
                Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(pixelColor) }
            view.setImageBitmap(backgroundBitmap)
        }
}
