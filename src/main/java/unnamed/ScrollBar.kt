package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import o0.e_2
import o0.k_2

@Composable
fun BoxScope.ScrollBar(
    modifier: Modifier = Modifier,
    scrollState: y2_2,
    color: Color = Color.b.d(),
    thickness: Dp = k1.i_2.g(4),
    isAlwaysShowScrollBar: Boolean = false
) {
    // Starts visible when the bar is pinned on, so it does not fade in on first show.
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }
    // Reruns whenever scrolling starts or stops; a new run cancels a pending delay, so the bar
    // hides only 800 ms after scrolling last stopped.
    LaunchedEffect(isAlwaysShowScrollBar, scrollState.c()) {
        if (isAlwaysShowScrollBar || scrollState.c()) {
            isVisible = true
        } else {
            delay(800)
            isVisible = false
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = EnterExitTransitionKt.p(null, 0f, 3, null),
        exit = EnterExitTransitionKt.r(null, 0f, 3, null)
    ) {
        Canvas(modifier = SizeKt.f(modifier.align(Alignment.a.f()), 0f, 1, null)) {
            /** The maximum scroll value, in pixels. */
            val s = scrollState.s().toFloat()
            /** The height of the scrollbar, in pixels. */
            val t = size.height
            /** The relative position of the current scroll value, in the range 0..1. */
            val widthRatio = scrollState.t() / s
            /** The height of the thumb for the scrollbar, in pixels. */
            val thumbSize = t / (t + s) * t
            /** The X position of the scrollbar, in pixels. */
            val scrollbarOffsetX = size.width - thickness.toPx()
            /** The Y offset of the thumb for the scrollbar, in pixels. */
            val thumbOffsetY = (t - thumbSize) * widthRatio

            drawRect(
                color = color,
                topLeft = e_2.e((scrollbarOffsetX.toRawBits().toLong() shl 32) or (thumbOffsetY.toRawBits().toLong() and 0xffffffffL)),
                size = k_2.d((thickness.toPx().toRawBits().toLong() shl 32) or (thumbSize.toRawBits().toLong() and 0xffffffffL)),
            )
        }
    }
}
