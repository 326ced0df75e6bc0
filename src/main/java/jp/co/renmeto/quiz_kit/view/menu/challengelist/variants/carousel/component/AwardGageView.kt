/*
 * Draws a trophy button above a segmented gauge of `range` cells, of which the first `current` are
 * filled. The outer BoxWithConstraints gives the width used for the gauge's side padding, and the
 * inner one gives the height used to size the trophy. In the Column, weights split the height 1 :
 * 0.2 between the trophy area and the gauge, with an 8dp gap between them. A click on the trophy
 * calls `action`.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

@Composable
fun AwardGageView(
    modifier: Modifier,
    badgeCount: Int?,
    progress: Int,
    filledColorRes: Int,
    emptyColorRes: Int,
    label: AnnotatedString?,
    range: Int,
    current: Int,
    action: () -> Unit,
) {
    // This is true once `current` reaches or passes `range`. For example, range 10 with current 10
    // or 12 gives true, and 9 gives false. With `range` 0, any non-negative `current` counts, and
    // the gauge draws no cells.
    val selected = current >= range
    BoxWithConstraints(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        )  {
            BoxWithConstraints(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // The label and the Row are both centered children of this box. The label is drawn
                // first, so the Row is drawn over it.
                label?.let { Text(text = it, modifier = Modifier) }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Spacer(modifier = Modifier.weight(1f))
                    // `this@BoxWithConstraints` here is the inner box, so a 100dp max height gives
                    // a 90dp trophy.
                    TrophyButton(
                        modifier = Modifier
                            .size((this@BoxWithConstraints.maxHeight * 0.9f).value.dp)
                        ,
                        badgeCount = badgeCount,
                        contentDescription = "表彰状",
                        progress = progress,
                        onClick = { action() },
                        selected = selected
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // ゲージ部分
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = (this@BoxWithConstraints.maxWidth * 0.1f).value.dp)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .weight(0.2f),
                horizontalArrangement = Arrangement.spacedBy(
                    // 50を超えるとやや見辛いのでpaddingなしにする
                    space = if (range > 50) {
                        // For example, a range of 60 gives 0dp gaps, while 50 still gives 1dp.
                        0.dp
                    } else {
                        1.dp
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(range) {
                    // Cell index `it` is filled when below `current`. For example, current 3 fills
                    // cells 0, 1 and 2.
                    val color = colorResource(if (it < current) filledColorRes else emptyColorRes)
                    // Until the gauge is complete, every cell, filled or empty, is drawn at 30%
                    // alpha.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(color.copy(alpha = if (selected) 1f else 0.3f))
                    )
                }
            }
        }
    }
}
