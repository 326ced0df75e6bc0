/*
 * Static wrappers over ContextCompat.getColor. resolveColor is an alias that goes through
 * getColor, and @JvmStatic lets Java callers use both as plain static methods.
 */
package compat

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Reads a colour resource with the context's theme.
 */
object ContextColorUtil {
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes colorResId: Int): Int = ContextCompat.getColor(context, colorResId)

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @ColorRes colorResId: Int): Int = getColor(context, colorResId)
}
