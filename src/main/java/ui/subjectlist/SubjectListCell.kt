/*
 * Draws one tappable menu cell: a background image, an optional leading icon, and a column holding
 * the title, the gauge slot and the caption. Paddings, spacing and gauge height come from rates in
 * the style type multiplied by the cell's measured size. A tap plays a sound. It then either calls
 * action at once or, when needsConfirm is set, raises a pressed flag that drives scalingAnimation,
 * whose callback clears the flag and calls action. The title shrinks itself through a remembered
 * text scale whenever its layout overflows.
 */
package ui.subjectlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.util.scaleTextSpans as scaled
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.view.common.animation.scalingAnimation
import dialog.AndroidImageView
import jp.co.renmeto.quiz_kit.view.common.MenuSound

@Composable
fun SubjectListCell(
    modifier: Modifier = Modifier,
    type: StyleType.MenuCellStyleType,
    number: Int?,
    title: AnnotatedString?,
    caption: AnnotatedString?,
    iconRes: Int?,
    badge: Int?,
    challengeId: Int,
    needsConfirm: Boolean,
    action: () -> Unit,
    gage: @Composable (Modifier) -> Unit
) {
    // The clickable handler and the scalingAnimation callback share this flag. It stays true from
    // a confirm-mode tap until the callback runs.
    val pressed = remember { mutableStateOf(false) }
    // The multiplier applied to the title's text spans. It survives recomposition, so each
    // overflow shrink builds on the previous one.
    val textScale = remember { mutableStateOf(1f) }
    val interactionSource = remember { MutableInteractionSource() }
    // In confirm mode no ripple indication is drawn.
    val indication = if (needsConfirm) null else ripple()
    BoxWithConstraints(
        modifier = modifier
            .scalingAnimation(pressed.value) {
                pressed.value = false
                action()
            }
            .clickable(
                interactionSource = interactionSource,
                indication = indication
            ) {
                // While a confirm sequence is pending, further taps are ignored, so neither the
                // sound nor the action repeats.
                if (pressed.value) return@clickable
                MenuSound.playTap()
                // With needsConfirm the action is left to the scaling animation's callback
                if (needsConfirm) {
                    pressed.value = true
                } else {
                    action()
                }
            }
    ) {
        // The cell's maximum constraints in dp. Vertical paddings, column spacing and gauge height
        // use the width, while the text column's horizontal paddings use the height. For example,
        // a width of 200 with paddingRate.top 0.05 gives 10 dp of top padding.
        val w = maxWidth.value
        val h = maxHeight.value
        // The background image uses iconRes when it is set and falls back to number otherwise.
        // With both null, no background is drawn.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            (iconRes ?: number)?.let { n ->
                AndroidImageView(n, Modifier.matchParentSize())
            }
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = Dp(type.paddingRate.top * w),
                        bottom = Dp(type.paddingRate.bottom * w)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When both are set, iconRes fills the background and number is drawn as a square
                // image at the row's start.
                if (iconRes != null && number != null) {
                    Image(
                        painter = painterResource(number),
                        contentDescription = null,
                        modifier = Modifier.aspectRatio(1f)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(
                            start = Dp(type.paddingRate.left * h),
                            end = Dp(type.paddingRate.right * h)
                        ),
                    verticalArrangement = Arrangement.spacedBy(Dp(type.spacingRate * w))
                ) {
                    if (title != null && type.shouldShowTitle) {
                        // A newline in the title allows two wrapped lines. Otherwise the title
                        // stays on one unwrapped line, so long text overflows and triggers the
                        // shrink below.
                        val lines = if (title.text.contains('\n')) 2 else 1
                        Text(
                            text = title.scaled(textScale.value),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            softWrap = lines == 2,
                            maxLines = lines,
                            onTextLayout = {
                                // Shrink the title step by step while it overflows, down to half size
                                if (it.hasVisualOverflow && textScale.value > 0.5f) {
                                    // Each overflowing layout multiplies the scale by 0.9, which
                                    // changes the text and causes another layout. The scale runs
                                    // 1, 0.9, 0.81 and so on until the text fits. At 0.9^6 ≈ 0.531
                                    // it shrinks once more to about 0.478, and there it stops.
                                    textScale.value *= 0.9f
                                }
                            }
                        )
                    }
                    // The gauge slot receives a full-width modifier whose height is the width
                    // times gageHeightRate. For example, 200 × 0.04 gives 8 dp.
                    gage(Modifier
                        .fillMaxWidth()
                        .height(Dp(w * type.gageHeightRate))
                    )
                    // The caption uses the style type's alignment and is never scaled.
                    caption?.let {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = type.alignment
                        )
                    }
                }
            }
        }
    }
}
