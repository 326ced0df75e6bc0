package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun BoxScope.ScrollBar(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    color: Color = Color.Gray,
    thickness: Dp = 4.dp,
    isAlwaysShowScrollBar: Boolean = false
) {
    // Starts visible when the bar is pinned on, so it does not fade in on first show.
    var isVisible by remember { mutableStateOf(isAlwaysShowScrollBar) }
    // Reruns whenever scrolling starts or stops; a new run cancels a pending delay, so the bar
    // hides only 800 ms after scrolling last stopped.
    LaunchedEffect(isAlwaysShowScrollBar, scrollState.isScrollInProgress) {
        if (isAlwaysShowScrollBar || scrollState.isScrollInProgress) {
            isVisible = true
        } else {
            delay(800)
            isVisible = false
        }
    }

    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Canvas(modifier = modifier.align(Alignment.TopEnd).fillMaxHeight()) {
            /** The maximum scroll value, in pixels. */
            val s = scrollState.maxValue.toFloat()
            /** The height of the scrollbar, in pixels. */
            val t = size.height
            /** The relative position of the current scroll value, in the range 0..1. */
            val widthRatio = scrollState.value / s
            /** The height of the thumb for the scrollbar, in pixels. */
            val thumbSize = t / (t + s) * t
            /** The X position of the scrollbar, in pixels. */
            val scrollbarOffsetX = size.width - thickness.toPx()
            /** The Y offset of the thumb for the scrollbar, in pixels. */
            val thumbOffsetY = (t - thumbSize) * widthRatio

            drawRect(
                color = color,
                topLeft = Offset(scrollbarOffsetX, thumbOffsetY),
                size = Size(thickness.toPx(), thumbSize),
            )
        }
    }
}
