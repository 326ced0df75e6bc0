package app.compose.text.extensions

/**
 * A blur radius of 0 would make the platform drop the shadow layer, so the smallest positive
 * radius stands for it.
 */
fun correctBlurRadius(blurRadius: Float): Float = if (blurRadius == 0f) Float.MIN_VALUE else blurRadius
