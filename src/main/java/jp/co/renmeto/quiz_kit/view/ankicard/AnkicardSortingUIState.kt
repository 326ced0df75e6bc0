/*
 * Holds one immutable snapshot of the card sorting screen: the visible cards, the filters and a
 * scroll request.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardContainer
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus

/**
 * copy() keeps initialItemsSize unless it is passed again, so it stays at the count from the last
 * filter.
 */
data class AnkicardSortingUIState(
    val items: List<Ankicard>,
    val container: AnkicardContainer,
    val status: AnkicardStatus,
    val isRandom: Boolean,
    val shouldScrollToTop: Boolean = true,
    val initialItemsSize: Int = items.size
)
