/*
 * Draws a round trophy button from three layers stacked in one circle-clipped Box: a progress
 * ring, the certificate icon and an optional count badge. progress is a percentage that becomes
 * the ring's 0..1 fraction. selected only changes the icon's alpha, and a null badgeCount hides
 * the badge. The whole circle is a single click target.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.renmeto.quiz_kit.R

/**
 * The award trophy: a ring showing progress (percent) around the certificate icon, faded until
 * selected (all cleared), with the remaining count as a badge.
 */
@Composable
fun TrophyButton(
    modifier: Modifier,
    badgeCount: Int?,
    contentDescription: String,
    progress: Int,
    onClick: () -> Unit,
    selected: Boolean,
) {
    // clip comes before clickable, so the click's ripple is drawn inside the circle.
    Box(
        modifier = modifier.clip(CircleShape).clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The value is clamped to 0..100 and then divided by 100: 45 gives 0.45, 130 gives a full
        // ring of 1.0, and -5 gives an empty ring.
        CircularProgressIndicator(
            progress = { progress.coerceIn(0, 100) / 100f },
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.award_gage),
        )
        // The 8.dp padding keeps the icon inside the ring.
        Image(
            painter = painterResource(R.drawable.qk_icon_award_certificate),
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
                .alpha(if (selected) 1f else 0.3f),
        )
        // The badge shows for any non-null count, 0 included. It is white 10sp text in the top-end
        // corner.
        badgeCount?.let {
            Text(
                text = it.toString(),
                color = Color.White,
                fontSize = 10.sp,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clip(CircleShape)
                    .padding(2.dp),
            )
        }
    }
}
