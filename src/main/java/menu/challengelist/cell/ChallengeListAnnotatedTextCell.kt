/*
 * Renders a tappable challenge-list cell: a background keyed by challengeId fills a Box, a Row
 * holds an optional leading icon and a title of up to two lines, and an optional trailing icon
 * sits at the end. A click plays the tap sound and then either runs action at once or, for user
 * content with a leading icon, sets isClickTimeout. Setting that flag hands the deferred action to
 * the icon's scaling modifier, whose callback clears the flag and calls action. Clicks made while
 * the flag is set are ignored, so each deferred tap runs action once.
 */
package menu.challengelist.cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dialog.AndroidImageView as CellBackground
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.common.animation.repeatedScalingAnimation

@Composable
internal fun ChallengeListAnnotatedTextCell(
    modifier: Modifier,
    challengeId: Int,
    @DrawableRes iconResId: Int?,
    @DrawableRes trailingIconResId: Int? = null,
    title: AnnotatedString,
    subtitle: AnnotatedString? = null,
    annotations: List<AnnotatedString.Range<Annotation>>? = null,
    categoryIndex: Int,
    spacing: Dp,
    isUserContent: Boolean,
    alpha: Float = 1f,
    action: () -> Unit
) {
    // Blocks repeated taps while a deferred action is pending; remember keeps it across
    // recompositions, and only the icon's completion callback resets it to false.
    var isClickTimeout by remember { mutableStateOf(false) }

    // Remembered so the same interaction source, and with it the ripple state, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = {
                    if (!isClickTimeout) {
                        // The sound plays before the branch, so it is heard whether action runs
                        // now or later.
                        MenuSound.playTap()
                        // For user content with an icon the action runs once the icon animation has finished.
                        if (isUserContent && iconResId != null && iconResId != 0) {
                            // The flag both ignores further clicks and is passed to
                            // repeatedScalingAnimation on the icon, which later runs the callback.
                            isClickTimeout = true
                        } else {
                            action()
                        }
                    }
                }
            )
            .graphicsLayer { clip = false }
    ) {
        // Drawn first so the Row and trailing icon paint over it; matchParentSize sizes it to the
        // Box without affecting the Box's own size.
        CellBackground(challengeId, Modifier.matchParentSize())
        val premiumButtonSize = dimensionResource(R.dimen.qk_button_size_ss)
        val premiumButtonMargin = dimensionResource(R.dimen.qk_padding_m)
        // End padding reserved for the trailing icon, equal to its size plus margin: a 32.dp icon
        // with a 16.dp margin leaves 48.dp, so the title stays clear of it; zero when there is no
        // trailing icon.
        val textMaxWidth =
            if (trailingIconResId != null) premiumButtonSize + premiumButtonMargin else 0.dp

        Row(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer { clip = false }
                .padding(end = textMaxWidth),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (iconResId != null && iconResId != 0) {
                // The icon is only shown for a non-null, non-zero resource id, so a user-content
                // cell without it runs action directly from the click handler instead.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .graphicsLayer { this.alpha = alpha }
                        .repeatedScalingAnimation(isClickTimeout) {
                            // Clearing the flag first re-enables clicks, then the pending action
                            // runs for the tap that was deferred.
                            isClickTimeout = false
                            action()
                        }
                )
            }
            // weight(1f) gives the title all width left after the icon and spacing; only a null
            // iconResId centers it, so a zero id keeps start alignment although no icon is drawn.
            Text(
                title,
                modifier = Modifier
                    .weight(1f)
                    .graphicsLayer { this.alpha = alpha },
                textAlign = if (iconResId == null) TextAlign.Center else TextAlign.Start,
                maxLines = 2
            )
        }
        if (trailingIconResId != null) {
            // Aligned to the Box's end using the same size and margin that set the Row's end
            // padding, so the text area and the icon stay in step.
            Image(
                painter = painterResource(trailingIconResId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = premiumButtonMargin)
                    .size(premiumButtonSize)
                    .graphicsLayer { this.alpha = alpha },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
