/*
 * Renders one result row: a drawable resource stretched behind the whole cell, a column of one or
 * two icons at the left, and a title with optional ruby, optional subtitle and a chevron for
 * clickable rows. ChallengeResultCell stacks two layers in one Box. The lower layer holds the
 * clickable background, an invisible LeftArea that only takes up width, and TextArea. The upper
 * layer repeats LeftArea visibly, followed by a weighted Spacer. Only the second icon of that
 * upper LeftArea calls checkAction, while a tap on the cell calls tapAction when isClickable is
 * true; a ruby title is positioned by RubyLayout.
 */
package dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds

import jp.co.renmeto.quiz_kit.model.entity.data.AnnotatedStringWithRuby

/**
 * fontSize is read as pixels: it is converted to sp through the current density and only sizes a
 * title that has ruby, while a plain title is sized from the available width.
 */
@Composable
fun ChallengeResultCell(
    modifier: Modifier,
    title: AnnotatedStringWithRuby,
    fontSize: Float,
    subtitle: String?,
    @DrawableRes iconId: Int,
    @DrawableRes wrongIconId: Int?,
    @DrawableRes backgroundColorId: Int,
    isClickable: Boolean,
    tapAction: () -> Unit,
    checkAction: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {

        val context = LocalContext.current
        // The drawable is loaded once per backgroundColorId and kept across recompositions; a new
        // id loads a new drawable.
        val drawable = remember(backgroundColorId) {
            ContextCompat.getDrawable(context, backgroundColorId)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind {
                    // Nothing is painted behind the cell when no drawable was obtained.
                    drawable?.let {
                        // A Drawable paints onto an Android canvas, so the Compose canvas is
                        // unwrapped to its native one; bounds are reset on every draw so the
                        // drawable stretches to the box's current size.
                        drawIntoCanvas { canvas ->
                            it.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                            it.draw(canvas.nativeCanvas)
                        }
                    }
                }
                .clickable(isClickable) { tapAction() }
        ) {
            // Both layers fill the same Box, so the visible LeftArea above lines up with the
            // hidden copy here and the text begins right after it.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Invisible copy of the left area that reserves its space in front of the text
                LeftArea(iconId, wrongIconId, {}, Modifier.alpha(0f))

                // Text Area
                TextArea(title, fontSize, subtitle, isClickable)
            }
        }

        // Left Area, laid over the clickable cell so its icon handles its own clicks
        Row(modifier = Modifier.fillMaxSize()) {
            // Without wrongIconId this LeftArea has no clickable element, so checkAction cannot be
            // reached for such a row.
            LeftArea(iconId, wrongIconId, checkAction)
            // The weighted Spacer takes the remaining width, so LeftArea keeps the same size as
            // its hidden copy below.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Splits the column into two equal weighted slots: the first always shows iconId, the second shows
 * wrongIconId or stays empty. Each image is square, so the column's width follows from the height
 * it receives.
 */
@Composable
private fun LeftArea(
    @DrawableRes iconId: Int,
    @DrawableRes wrongIconId: Int?,
    onIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Image(
            painterResource(iconId),
            null,
            Modifier
                .aspectRatio(1f)
                .weight(1f)
                .padding(5.dp)
        )

        // Only this second icon takes clicks; when wrongIconId is null an empty weighted Spacer
        // holds the slot, so the main icon keeps half the column height instead of growing.
        wrongIconId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .weight(1f)
                    .padding(5.dp)
                    .clickable { onIconClick() }
            )
        } ?: Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Lays out the title centered between two equal weighted spacers, then the optional subtitle and,
 * for clickable rows, a chevron. BoxWithConstraints supplies the maximum width that the plain
 * title and the subtitle derive their font sizes from.
 */
@Composable
private fun TextArea(
    ruby: AnnotatedStringWithRuby,
    fontSize: Float,
    subtitle: String?,
    isClickable: Boolean
) {
    BoxWithConstraints {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This Row takes all width except the chevron's share; its two weighted Spacers split
            // the space left over by the title and subtitle equally, which centers the title.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Main Text Area
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With ruby, the ruby and base texts become two children of one Layout that
                    // RubyLayout places.
                    if (ruby.ruby != null) {
                        val density = LocalDensity.current
                        // Example: a fontSize of 40 gives a ruby size of 20, both in pixels before
                        // conversion to sp.
                        val rubyFontSize = remember(fontSize) { fontSize * 0.5f }

                        // Characters before the annotated range; RubyLayout uses their count to
                        // find where the annotated part starts.
                        val leadingText = remember(ruby) {
                            ruby.text.substring(0 until ruby.rangeOfRuby.first)
                        }
                        // The annotated characters run from rangeOfRuby.first up to, but not
                        // including, rangeOfRuby.last.
                        val rubyBaseText = remember(ruby) {
                            ruby.text.substring(ruby.rangeOfRuby.first until ruby.rangeOfRuby.last)
                        }

                        // Rebuilt only when density or the title changes, so the measure policy
                        // stays the same object across recompositions.
                        val rubyLayout = remember(density, ruby, leadingText, rubyBaseText) {
                            RubyLayout(density, ruby, leadingText, rubyBaseText)
                        }

                        // Child order is part of the contract: RubyLayout reads the ruby Text as
                        // measurables[0] and the base Text as measurables[1].
                        Layout(
                            content = {
                                Text(
                                    text = ruby.ruby,
                                    color = Color.Black,
                                    fontSize = with(density) { rubyFontSize.toSp() },
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                                Text(
                                    text = ruby.annotatedString,
                                    fontSize = with(density) { fontSize.toSp() },
                                )
                            },
                            measurePolicy = rubyLayout
                        )
                    } else {
                        val density = LocalDensity.current
                        // Font size follows the available width: with maxWidth 200dp the title
                        // gets 46dp, converted to sp through the density.
                        val textSize = this@BoxWithConstraints.maxWidth * 0.23f
                        Text(
                            text = ruby.annotatedString,
                            fontSize = with(LocalDensity.current) { textSize.toSp() },
                            textAlign = TextAlign.Start
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )

                // Subtitle Area
                if (subtitle != null) {
                    // Keeps at least 20dp between the title area and the subtitle.
                    Spacer(modifier = Modifier.widthIn(min = 20.dp))
                    val density = LocalDensity.current
                    // A slightly larger ratio than the title's; with maxWidth 200dp the subtitle
                    // is 50dp.
                    val textSize = this@BoxWithConstraints.maxWidth * 0.25f
                    Text(
                        text = subtitle,
                        maxLines = 3,
                        fontSize = with(LocalDensity.current) { textSize.toSp() },
                        textAlign = TextAlign.Start
                    )
                    // Keeps at least 10dp after the subtitle before the chevron or the row's end.
                    Spacer(modifier = Modifier.widthIn(min = 10.dp))
                }
            }

            // Chevron Arrow
            if (isClickable) {
                // Weight 0.1 against the text Row's weight 1 gives the chevron about one eleventh
                // of the row width.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = "Chevron Right",
                    modifier = Modifier
                        .weight(0.1f),
                    tint = Color.DarkGray
                )
            }
        }
    }
}

// Places the ruby text centered above the part of the base text it annotates
private class RubyLayout(
    private val density: Density,
    private val ruby: AnnotatedStringWithRuby,
    private val leadingText: String,
    private val rubyBaseText: String
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The base text gets the incoming constraints and alone decides the layout's width.
        val placeableBase = measurables[1].measure(constraints)
        // The ruby is measured without limits, so it keeps its natural width even when wider than
        // the base text.
        val placeableRuby = measurables[0].measure(Constraints())
        val width = placeableBase.width
        // Negative gap pulls the base text up under the ruby
        val rubyOverlap = with(density) { (-3).dp.toPx() }.toInt()
        // The two heights are added and then reduced by the 3dp overlap.
        val height = placeableRuby.height + placeableBase.height + rubyOverlap
        val maxTextWidth = placeableBase.width
        val totalCharCount = ruby.text.length
        // Every character is assumed to be equally wide, the base width divided by the length of
        // ruby.text. Example: 10 characters over 300px give 30px each, so 2 leading characters end
        // at 60px and 3 annotated ones span 90px.
        val statementWidth = (leadingText.length * (maxTextWidth.toFloat() / totalCharCount)).toInt()
        val rubyBaseWidth = (rubyBaseText.length * (maxTextWidth.toFloat() / totalCharCount)).toInt()
        // Centers the ruby over the annotated span: continuing the example, a 40px-wide ruby gets
        // x = 60 + 45 - 20 = 85; a ruby wider than the span near the start can get a negative x
        // and extend past the left edge.
        val x = statementWidth + rubyBaseWidth / 2 - placeableRuby.width / 2
        // The reported width is the base text's, so a ruby sticking out past either side does not
        // enlarge the layout.
        return layout(width, height) {
            placeableRuby.placeRelative(x, 0)
            // placeRelative mirrors both x positions when the layout direction is right-to-left.
            placeableBase.placeRelative(0, placeableRuby.height + rubyOverlap)
        }
    }
}
