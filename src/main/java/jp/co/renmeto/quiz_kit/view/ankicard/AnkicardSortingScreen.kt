/*
 * Renders a sorting screen where each flash card is swiped right to mark it cleared or left to
 * mark it uncleared, after which it fades out and is handed to the view model. AnkicardScreen
 * reads the view model's UI state, builds the filter menu and the remaining-count line, and lists
 * cards keyed by id through AnkicardQuestionCard. Each card keeps its own swipe status and flag
 * locally; a status change hides the card first, then reports it through onRemove to
 * viewModel.moveCard. The menu's container dropdown, random switch and status segmented buttons
 * only forward choices to view-model callbacks. Changes are saved through viewModel.saveChanges
 * when the screen leaves composition.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package jp.co.renmeto.quiz_kit.view.ankicard

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import jp.co.renmeto.quiz_kit.AppRegistry as ElviNor
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardContainer
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import kotlinx.coroutines.delay

/**
 * Shows one card as a swipeable, tappable item whose swipe result is reported once through
 * onRemove after a short delay, so the fade-out can start before the list changes.
 */
@Composable
internal fun AnkicardQuestionCard(
    ankicard: Ankicard,
    onRemove: (Ankicard, AnkicardStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tapping the card toggles this flag, which CardContent uses to reveal the hidden description
    // parts; it is saved across recreation, unlike status below.
    var isFlagged by rememberSaveable {
        mutableStateOf(false)
    }

    // Stays UNCHALLENGED until a swipe is confirmed; changing it both hides the card and triggers
    // the onRemove effect.
    var status by remember { mutableStateOf(AnkicardStatus.UNCHALLENGED) }

    // Keeps the card content current if the same composable is reused with a new card object.
    val currentAnkicard by rememberUpdatedState(ankicard)

    val density = LocalDensity.current

    // Distance the drag must pass before release counts as a dismissal, fixed at 125 dp converted
    // to pixels for the current screen density.
    val offsetThreshold = with(density) { 125.dp.toPx() }
    var swipeOffset by remember { mutableFloatStateOf(0f) }

    // Only the two swipe directions are accepted, each recording a status before the box settles;
    // a StartToEnd swipe becomes CLEARED and an EndToStart swipe becomes UNCLEARED.
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = {
        when (it) {
            SwipeToDismissBoxValue.StartToEnd, SwipeToDismissBoxValue.EndToStart -> {
                status = if (it == SwipeToDismissBoxValue.StartToEnd) {
                    AnkicardStatus.CLEARED
                } else {
                    AnkicardStatus.UNCLEARED
                }
                true
            }

            // Returning false rejects the change to Settled, so this callback never resets status.
            SwipeToDismissBoxValue.Settled -> false
        }
    }, positionalThreshold = {
        offsetThreshold
    })

    // Visible only while the card is unchallenged, so any recorded status starts the fade-out.
    AnimatedVisibility(
        visible = (status == AnkicardStatus.UNCHALLENGED),
        modifier = modifier,
        exit = fadeOut(animationSpec = spring())
    ) {
        // The background behind the card follows the drag direction through DismissBackground.
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = {
                // The offset is set only at the first layout, after this first composition.
                swipeOffset = runCatching { dismissState.requireOffset() }.getOrDefault(0f)
                DismissBackground(dismissState = dismissState)
            }) {
            // The click toggles the flag only; swiping is handled by the surrounding box.
            OutlinedCard(
                modifier = modifier
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    )
                    .clickable { isFlagged = !isFlagged },
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                border = ButtonDefaults.outlinedButtonBorder,
            ) {
                CardContent(
                    ankicard = currentAnkicard,
                    isFlagged = isFlagged
                )
            }
        }
    }

    // Keyed on status, so the effect restarts when a swipe sets a new status; the first run with
    // UNCHALLENGED does nothing.
    LaunchedEffect(key1 = status) {
        if (status != AnkicardStatus.UNCHALLENGED) {
            // The 100 ms wait lets the fade-out begin before the parent removes this card from its
            // list.
            delay(100)
            // Passes the card parameter captured when this effect started, not currentAnkicard.
            onRemove(ankicard, status)
        }
    }
}

/**
 * Lays out the category and number header, the description with hidden parts, and an optional
 * image.
 */
@Composable
private fun CardContent(ankicard: Ankicard, isFlagged: Boolean) = Row(
    modifier = Modifier.padding(16.dp),
) {
    Column(
        modifier = Modifier.weight(1f)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                ankicard.category.name,
                color = Color.Gray,
                style = MaterialTheme.typography.bodySmall
            )
            // Filling the remaining width with end alignment pushes the number to the right edge.
            Text(
                "no. ${ankicard.number}",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(Modifier)
        // Text parts are appended as they are, and any other part type is styled as hidden text.
        // For example, parts [Text "The capital is", hidden "Paris"] build "The capital is"
        // followed by " Paris ", while a single hidden part gets no padding spaces.
        Text(
            text = buildAnnotatedString {
                ankicard.descriptionParts.forEach { part ->
                    if (part.type == Ankicard.DescriptionPartType.Text) {
                        append(part.text)
                    }
                    else {
                        // Padding spaces are added only when the description has more than one
                        // part, so a lone hidden part carries no extra spaces.
                        if (ankicard.descriptionParts.count() > 1) {
                            append(" ")
                        }
                        // Hidden parts share text and background color until the card is flagged
                        withStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primaryContainer,
                                fontWeight = FontWeight.Medium,
                                background = if (isFlagged) {
                                    // Once the card is flagged, the span has no background, so the
                                    // text shows against the card surface.
                                    Color.Unspecified
                                } else {
                                    MaterialTheme.colorScheme.primaryContainer
                                }
                            )
                        ) {
                            append(part.text)
                        }
                        if (ankicard.descriptionParts.count() > 1) {
                            append(" ")
                        }
                    }
                }
            },
            style = MaterialTheme.typography.titleLarge
        )
        // 画像が存在する場合
        if (ankicard.hasImage) {
            Spacer(Modifier.padding(top = 8.dp))
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(ankicard.imageResID),
                    contentDescription = null,
                    modifier = Modifier.sizeIn(maxWidth = 160.dp, maxHeight = 160.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Builds two rows of filters from the current UI state and passes every user choice straight to
 * the given callbacks; it holds no state of its own.
 */
@Composable
fun AnkicardSortingMenu(
    filteringAnkicardContainers: List<AnkicardContainer>,
    filteringAnkicardStatuses: List<AnkicardStatus>,
    uiState: AnkicardSortingUIState,
    filterByAnkicardContainerButtonClicked: (AnkicardContainer) -> Unit,
    setIsRandomButtonClicked: (boolean: Boolean) -> Unit,
    filterByAnkicardStatusButtonClicked: (status: AnkicardStatus) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 0.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            // The first row pairs the container dropdown with the random-order switch.
            Text(text = "分野", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            FilterByAnkicardContainerButton(
                uiState.container,
                filteringAnkicardContainers,
                filterByAnkicardContainerButtonClicked
            )
        }
        Column {
            Text(text = "ランダム", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            Switch(uiState.isRandom, setIsRandomButtonClicked)
        }
    }
    Row(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 8.dp,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second row holds the status filter, stretched to the full width.
        Column {
            Text(text = "学習状況", color = Color.Gray, style = MaterialTheme.typography.labelSmall)
            FilterByAnkicardStatusButtons(
                uiState.status,
                filteringAnkicardStatuses,
                filterByAnkicardStatusButtonClicked,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Shows the current container on a button that opens a menu of all given containers; choosing an
 * entry reports it and closes the menu.
 */
@Composable
fun FilterByAnkicardContainerButton(
    currentFilteringAnkicardContainer: AnkicardContainer,
    filteringAnkicardContainers: List<AnkicardContainer>,
    onFilterButtonClicked: (container: AnkicardContainer) -> Unit,
) {
    // Open state is local to this button and is not saved across recreation.
    var expanded by remember { mutableStateOf(false) }
    Column {
        OutlinedButton(
            onClick = { expanded = true },
            contentPadding = PaddingValues(16.dp, 0.dp, 6.dp, 0.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // An AnkicardModel is shown as "全体" rather than by its name; any other container
                // shows its own name, cut to one line.
                Text(
                    text = if (currentFilteringAnkicardContainer is AnkicardModel) {
                        "全体"
                    } else {
                        currentFilteringAnkicardContainer.name
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                Icon(Icons.Outlined.ArrowDropDown, contentDescription = null)
            }
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }) {
            filteringAnkicardContainers.forEach { c ->
                DropdownMenuItem(
                    text = {
                        Text(
                            when {
                                // When the registry model has exactly one subject, every entry
                                // uses its plain name; otherwise subjects get a "●" prefix and
                                // categories get an indented "○" prefix to show nesting.
                                ElviNor.ankicardModel.subjects.size == 1 -> c.name
                                c is AnkicardModel -> "全体"
                                c is AnkicardSubject -> "●${c.name}"
                                c is AnkicardCategory -> "　○${c.name}"
                                else -> c.name
                            }
                        )
                    },
                    onClick = {
                        onFilterButtonClicked(c)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Draws one segmented button per status in list order and highlights the one equal to the current
 * status.
 */
@Composable
fun FilterByAnkicardStatusButtons(
    currentAnkicardFilteringStatus: AnkicardStatus,
    ankicardFilteringStatuses: List<AnkicardStatus>,
    onFilteringButttonClicked: (status: AnkicardStatus) -> Unit,
    modifier: Modifier
) {
    SingleChoiceSegmentedButtonRow(modifier = modifier) {
        // The index and the total count give each button its shape, so only the first and last
        // buttons get rounded outer ends.
        ankicardFilteringStatuses.forEachIndexed { index, status ->
            SegmentedButton(
                selected = status == currentAnkicardFilteringStatus,
                onClick = { onFilteringButttonClicked(status) },
                shape = SegmentedButtonDefaults.itemShape(index, ankicardFilteringStatuses.count()),
                icon = {},
            ) {
                Text(text = status.rawValue)
            }
        }
    }
}

/**
 * Paints the area behind a swiped card from the state's target value, which changes once the drag
 * crosses the positional threshold rather than on the first movement.
 */
@Composable
fun DismissBackground(dismissState: SwipeToDismissBoxState) {
    // Settled is transparent, so nothing shows until a direction is committed.
    val color = when (dismissState.targetValue) {
        SwipeToDismissBoxValue.EndToStart -> MaterialTheme.colorScheme.error
        SwipeToDismissBoxValue.StartToEnd -> Color(0xFF09AF00)
        SwipeToDismissBoxValue.Settled -> Color.Transparent
    }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "OK" label sits at the start edge under a right swipe, and "NG" sits at the end edge
        // under a left swipe; the spacer and SpaceBetween keep them on opposite sides.
        if (dismissState.targetValue == SwipeToDismissBoxValue.StartToEnd) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "OK",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
                Icon(Icons.Default.Done, contentDescription = null, tint = Color.White)
            }
        }
        Spacer(modifier = Modifier)
        if (dismissState.targetValue == SwipeToDismissBoxValue.EndToStart) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "NG",
                    color = MaterialTheme.colorScheme.onError,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onError
                )
            }
        }
    }
}

/**
 * Hosts the whole sorting flow for one view model, from reading its UI state to forwarding swipes
 * and saving on exit.
 */
@Composable
fun AnkicardScreen(
    modifier: Modifier = Modifier,
    viewModel: AnkicardSortingViewModel,
) {
    // Read on each recomposition, so the list and counts follow whatever state the view model
    // currently exposes.
    val uiState = viewModel.uiState
    val state = rememberLazyListState()
    val context: Context = LocalContext.current

    Column {
        AnkicardSortingMenu(
            viewModel.containers,
            AnkicardStatus.entries,
            uiState,
            viewModel::selectContainer,
            viewModel::setRandom,
            viewModel::selectStatus,
        )
        // Shows remaining and initial counts; for example, 3 items left out of 10 reads
        // "残り3枚/全10枚".
        Text(
            text = "残り" + uiState.items.size.toString() + "枚/" + "全" + uiState.initialItemsSize + "枚",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            color = Color.Gray,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelSmall
        )
        // An empty list shows a fixed message in place of the list.
        if (uiState.items.isEmpty()) {
            Text(
                text = "暗記カードはありません",
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            LazyColumn(
                modifier = modifier.padding(bottom = 0.dp),
                state = state
            ) {
                // Keys must be unique ids; keying keeps each card's remembered status and flag
                // with that card when earlier items are removed.
                items(uiState.items, key = { it.id }) { ankicard ->
                    AnkicardQuestionCard(
                        ankicard,
                        onRemove = { card, status ->
                            viewModel.moveCard(context, card, status)
                        }
                    )
                }
            }
        }
    }

    // Runs again whenever uiState changes, but scrolls only when the state asks for it, then calls
    // resetSort after the scroll finishes.
    LaunchedEffect(key1 = uiState) {
        if (uiState.shouldScrollToTop) {
            state.scrollToItem(0)
            viewModel.resetSort()
        }
    }

    // Keyed on Unit, so this is set up once and saveChanges runs a single time, when the screen
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.saveChanges()
        }
    }
}
