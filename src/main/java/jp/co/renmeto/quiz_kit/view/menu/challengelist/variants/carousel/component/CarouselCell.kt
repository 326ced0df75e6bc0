/*
 * Draws one carousel card and gates its click through a local bouncing flag. A tap on a plain card
 * runs onClick at once. A tap on a highlighted card only sets bouncing, which drives
 * repeatedScalingAnimation on the icon; onClick then runs from that animation's callback, which
 * also clears the flag. While bouncing is true, further taps are dropped, so one tap on a
 * highlighted card gives one onClick. isLocked only fades the icon and texts to 0.3 alpha; a
 * locked card still takes clicks.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dialog.AndroidImageView
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import jp.co.renmeto.quiz_kit.view.common.animation.repeatedScalingAnimation

/**
 * One card of the carousel: the background (number), the icon, the title and the subtitle. A
 * locked card is faded; a highlighted one bounces before its action runs.
 */
@Composable
fun CarouselCell(
    modifier: Modifier,
    title: AnnotatedString,
    subtitle: AnnotatedString?,
    number: Int,
    awardIconRes: Int,
    maxLines: Int,
    isHighlighted: Boolean,
    isLocked: Boolean,
    onClick: () -> Unit,
) {
    // remember keeps the flag across recompositions of this card instance, so a bounce in progress
    // survives state updates from the list.
    var bouncing by remember { mutableStateOf(false) }
    val alpha = if (isLocked) 0.3f else 1f
    Box(
        modifier = modifier.clickable {
            // Drops taps while a bounce is pending, so a highlighted card's action cannot be
            // queued twice; MenuSound.playTap runs only for taps that pass this check.
            if (bouncing) return@clickable
            MenuSound.playTap()
            // A highlighted card defers onClick to the animation callback below; any other card
            // runs it right away.
            if (isHighlighted) bouncing = true else onClick()
        },
    ) {
        // The number argument is used as the background image, and it fills the card behind the
        // column.
        AndroidImageView(number, Modifier.matchParentSize())
        Column(
            modifier = Modifier.matchParentSize().padding(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            // weight(1f) gives the icon whatever height the title and the optional subtitle leave.
            Image(
                painter = painterResource(awardIconRes),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .alpha(alpha)
                    .repeatedScalingAnimation(bouncing) {
                        // The flag is cleared before the action runs, so the card accepts taps
                        // again after the bounce.
                        bouncing = false
                        onClick()
                    },
            )
            // The title is cut to maxLines with an ellipsis. The subtitle below is held to one
            // line with no overflow set, so it is clipped instead.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().alpha(alpha),
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth().alpha(alpha),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
    }
}
