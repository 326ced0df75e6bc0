/*
 * Renders one tappable challenge-list cell: a background, an optional square icon, a title block
 * and an optional row of answer choices. A tap plays a sound and then either runs the action at
 * once or, for an answered cell that has an icon, sets a remembered reveal flag. That flag starts
 * the bounce on the icon, and the bounce's callback clears the flag and only then runs the action.
 * While the flag is set, taps are ignored, so one reveal leads to one action call.
 */
package menu.challengelist.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dialog.AndroidImageView as CellBackground
import jp.co.renmeto.quiz_kit.view.common.MenuSound
import jp.co.renmeto.quiz_kit.view.common.animation.repeatedScalingAnimation as animateCellBounce

@Composable
fun ChallengeListAnnotatedQuizCell(
    modifier: Modifier,
    cellId: Int,
    painterRes: Int?,
    title: AnnotatedString,
    subtitle: AnnotatedString?,
    choices: List<AnnotatedString>?,
    resultId: Int,
    spacing: Dp,
    isCorrect: Boolean,
    isAnswered: Boolean,
    iconAlpha: Float = 1f,
    action: () -> Unit
) {
    // Acts as the tap guard and the animation trigger. It stays true from the accepting tap until
    // the bounce callback resets it.
    var isRevealed by remember { mutableStateOf(false) }

    // Remembered so the ripple keeps its press state across recompositions instead of getting a
    // new source each time.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .wrapContentSize()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = {
                    if (!isRevealed) {
                        // The sound plays for every accepted tap, in both branches below.
                        MenuSound.playTap()
                        // 回答済みなら演出を開始し、未回答ならそのまま action を実行
                        if (isAnswered && painterRes != null) {
                            // For answered cells with an icon the action is not called here. It runs
                            // later from the bounce callback on the icon.
                            isRevealed = true
                        } else {
                            // Runs for unanswered cells and for answered cells without an icon.
                            // Without an icon there is no bounce modifier to call back later, so
                            // the action must run here or it would never run.
                            action()
                        }
                    }
                }
            )
            .graphicsLayer { clip = false }
    ) {
        // Fills the Box's size without setting it, so the Row's content alone decides how large
        // the cell is.
        CellBackground(cellId, Modifier.matchParentSize())

        Row(
            modifier = Modifier.graphicsLayer { clip = false },
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This null check matches the one in the click handler, so the reveal flag is only set
            // when this icon, and its callback that clears the flag, is present.
            if (painterRes != null) {
                val painter = painterResource(id = painterRes)
                // aspectRatio(1f) keeps the icon square, with its size following the row's height.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .graphicsLayer { alpha = iconAlpha }
                        // 演出終了時に状態を戻してから action を実行
                        .animateCellBounce(isRevealed) {
                            // Clearing the flag before the action lets the cell accept taps again
                            // as soon as the action is invoked.
                            isRevealed = false
                            action()
                        }
                )
            }

            Column(
                verticalArrangement = Arrangement.Center
            ) {
                // The weight takes the column's leftover height, which pushes any choices row to
                // the bottom.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Correct cells stack the full title and subtitle. Incorrect cells cap the
                    // title at two lines with an ellipsis and show the subtitle in the choices row
                    // instead.
                    if (isCorrect) {
                        Text(
                            text = title,
                            modifier = Modifier.graphicsLayer { alpha = iconAlpha }
                        )
                        subtitle?.let {
                            Text(
                                text = it,
                                modifier = Modifier.graphicsLayer { alpha = iconAlpha }
                            )
                        }
                    } else {
                        Text(
                            text = title,
                            modifier = Modifier.graphicsLayer { alpha = iconAlpha },
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                    }
                }
                // A null or empty list shows no choices row, so an incorrect cell's subtitle only
                // appears when there are choices.
                if (!choices.isNullOrEmpty()) {
                    Row(
                        modifier = Modifier.padding(end = 5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 不正解時はサブタイトルを選択肢の行に表示
                        if (!isCorrect) {
                            subtitle?.let {
                                Text(
                                    text = it,
                                    modifier = Modifier.graphicsLayer { alpha = iconAlpha }
                                )
                            }
                        }
                        // Pushes the choices to the trailing edge, after any subtitle.
                        Spacer(Modifier.weight(1f))
                        Row(
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Draws one centred text per choice, in list order, each with 5dp of
                            // padding on both sides.
                            choices.mapIndexed { _, choice ->
                                Text(
                                    text = choice,
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .graphicsLayer { alpha = iconAlpha },
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
            }
            // Takes the row's leftover width after the icon and the text column.
            Spacer(Modifier.weight(1f))
        }
    }
}
