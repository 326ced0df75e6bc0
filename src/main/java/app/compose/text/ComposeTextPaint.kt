/*
 * Applies Compose text styling (brushes, colors, draw styles, shadows, decorations and blend
 * modes) to a single Android TextPaint used for platform text drawing. Each setter compares its
 * input with the last value it stored and returns early when it is unchanged or null, so repeated
 * calls are cheap. Settings that TextPaint has no field for go through a Compose Paint wrapper
 * around this same paint, built on first use and then reused. A solid color and a shader brush
 * exclude each other: a color clears the shader state, and a shader brush clears the remembered
 * color.
 */
package app.compose.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asComposePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import app.compose.text.extensions.correctBlurRadius
import app.compose.text.style.modulate

class ComposeTextPaint(
    flags: Int,
    density: Float
) : TextPaint(flags) {

    /**
     * Stays null until a setter first needs a Compose-only property.
     */
    private var composePaint: androidx.compose.ui.graphics.Paint? = null
    /**
     * Null after a shader brush is applied, so the next color is applied even if it equals the
     * last one.
     */
    private var colorValue: Color? = null
    private var shaderBrush: Brush? = null
    /**
     * derivedStateOf builds the shader only when its value is first read and caches it after that.
     */
    private var shaderState: State<Shader>? = null
    /**
     * Together with shaderBrush, this decides whether setBrush must build a new shader.
     */
    private var shaderSize: Size? = null
    private var drawStyle: DrawStyle? = null
    private var textDecoration = TextDecoration.None
    var blendMode = DrawScope.DefaultBlendMode
        private set
    private var shadow = Shadow.None

    init {
        // Copies the constructor density into TextPaint's own density field.
        this.density = density
    }

    /**
     * Clears every cache field, so the next ShaderBrush call builds a new shader even if the brush
     * is the same.
     */
    private fun resetShader() {
        shaderState = null
        shaderBrush = null
        shaderSize = null
        shader = null
    }

    /**
     * Returns the cached wrapper, creating it once; writes to it change this paint.
     */
    private val asComposePaint: androidx.compose.ui.graphics.Paint
        get() {
            val p = composePaint
            return if (p != null) {
                p
            } else {
                val np = asComposePaint()
                composePaint = np
                np
            }
        }

    fun setBlendModeCompat(value: BlendMode) {
        if (value == blendMode) {
            return
        }
        // The wrapper is written before the field, so blendMode only reports a mode that has been
        // applied.
        asComposePaint.blendMode = value
        blendMode = value
    }

    private fun createShader(brush: Brush, size: Size): Shader =
        (brush as ShaderBrush).createShader(size)

    fun setBrush(brush: Brush?, size: Size, alpha: Float) {
        if (brush == null) {
            resetShader()
            return
        }
        if (brush is SolidColor) {
            // For a solid color, the alpha is folded into the color instead of being set on the
            // paint.
            setComposeColor(brush.value.modulate(alpha))
            return
        }
        if (brush is ShaderBrush) {
            // For example, the same brush at 100x40 twice reuses the shader, and a new size of
            // 120x40 builds a new one.
            if (shaderBrush != brush || shaderSize != size) {
                // With an unspecified size the previous shader is kept.
                if (size != Size.Unspecified) {
                    shaderBrush = brush
                    shaderSize = size
                    shaderState = derivedStateOf { createShader(brush, size) }
                }
            }
            val paint = asComposePaint
            // If no shader was ever built, for example because the first size was unspecified,
            // this sets the shader to null.
            paint.shader = shaderState?.value

            colorValue = null
            applyAlpha(alpha)
            return
        }
    }

    /**
     * NaN leaves the alpha as it is; other values are clamped to 0..1.
     */
    private fun applyAlpha(alpha: Float) {
        if (alpha.isNaN()) return
        asComposePaint.alpha = alpha.coerceIn(0f, 1f)
    }

    fun setComposeColor(color: Color) {
        // Color.Unspecified is ignored and leaves the current color and shader in place.
        if (colorValue != color && color != Color.Unspecified) {
            colorValue = color
            this.color = colorValue!!.toArgb()
            // The color is stored before the shader is reset, so the two stay in step.
            resetShader()
        }
    }

    fun setDrawStyle(style: DrawStyle?) {
        if (style == null || drawStyle == style) return
        drawStyle = style
        if (style == Fill) {
            // Only the style is switched here; the stroke width, cap, join, miter and path effect
            // keep their last values.
            this.style = Paint.Style.FILL
        } else if (style is Stroke) {
            val paint = asComposePaint
            paint.style = PaintingStyle.Stroke
            paint.strokeWidth = style.width
            paint.strokeMiterLimit = style.miter
            paint.strokeCap = style.cap
            paint.strokeJoin = style.join
            val pathEffect = style.pathEffect
            paint.pathEffect = pathEffect
        }
    }

    fun setShadow(shadow: Shadow?) {
        if (shadow == null || this.shadow == shadow) return
        this.shadow = shadow
        // Shadow.None clears the layer; any other shadow sets a layer with the corrected blur
        // radius, its offset and its color as ARGB.
        if (shadow != Shadow.None) setShadowLayer(
            correctBlurRadius(shadow.blurRadius),
            shadow.offset.x,
            shadow.offset.y,
            shadow.color.toArgb()
        )
        else clearShadowLayer()
    }

    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null || this.textDecoration == textDecoration) return
        this.textDecoration = textDecoration
        // A combined decoration such as Underline plus LineThrough sets both flags.
        isUnderlineText = TextDecoration.Underline in textDecoration
        isStrikeThruText = TextDecoration.LineThrough in textDecoration
    }
}
