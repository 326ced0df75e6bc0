/*
 * Drives the card sorting screen. It lists the containers a user can pick, filters the chosen
 * container's cards by status, can shuffle them, and moves single cards to another status. Each
 * selector call rebuilds the list through filterItems, which also asks for a scroll to the top.
 * moveCard only drops the card from the current list and marks a save as pending, and nothing is
 * written until saveChanges runs.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.content.Context

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardContainer
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.service.common.AccessAnalysisTracker

class AnkicardSortingViewModel(
    private val ankicardModel: AnkicardModel,
    private val userDataRepository: UserDataRepository,
    private val accessAnalysisTracker: AccessAnalysisTracker
) : ViewModel() {

    // Set when a card's status changes; cleared once the change is saved.
    private var pendingSave = false

    // A single subject lists itself and its categories; otherwise the whole model
    // comes first, followed by each subject and its categories.
    val containers: List<AnkicardContainer> =
        if (ankicardModel.subjects.size == 1) {
            ankicardModel.subjects.first().let { listOf(it) + it.categories }
        } else {
            // With two subjects that each have one category, this gives five entries: model,
            // subject A, its category, subject B, its category.
            listOf(ankicardModel) + ankicardModel.subjects.flatMap { listOf(it) + it.categories }
        }

    /**
     * containers is never empty, so first() always succeeds: with no subjects the else branch
     * still yields the model itself.
     */
    private val _uiState = mutableStateOf(
        AnkicardSortingUIState(
            items = emptyList(),
            container = containers.first(),
            status = AnkicardStatus.UNCHALLENGED,
            isRandom = false
        )
    )

    val uiState: AnkicardSortingUIState
        get() = _uiState.value

    init {
        // The first filter turns shouldScrollToTop on, and the copy after it turns it off so the
        // opening list does not scroll.
        filterItems(uiState.container, uiState.status, uiState.isRandom)
        setUiState(uiState.copy(shouldScrollToTop = false))
    }

    private fun filterItems(
        container: AnkicardContainer,
        status: AnkicardStatus,
        isRandom: Boolean
    ) {
        // Only cards whose status matches exactly are kept, so a card moved away drops out on the
        // next refilter.
        val filtered = container.items.filter { it.status == status }
        // When random, the shuffle is redone on every refilter, so changing any selector reorders
        // the list again.
        val sortedOrShuffled = if (isRandom) filtered.shuffled() else filtered
        setUiState(
            uiState.copy(
                items = sortedOrShuffled,
                container = container,
                status = status,
                isRandom = isRandom,
                shouldScrollToTop = true,
                initialItemsSize = sortedOrShuffled.size
            )
        )
    }

    private fun setUiState(value: AnkicardSortingUIState) {
        _uiState.value = value
    }

    private fun trackSort(context: Context, ankicard: Ankicard, status: AnkicardStatus) {
        accessAnalysisTracker.trackEvent(
            context,
            "ankicard/sort",
            "${ankicard.id}/sorted/${status.name.lowercase()}"
        )
    }

    fun resetSort() {
        // Leaves the items and filters as they are and only clears the scroll request set by
        // filterItems.
        setUiState(uiState.copy(shouldScrollToTop = false))
    }

    fun selectContainer(container: AnkicardContainer) {
        filterItems(container, uiState.status, uiState.isRandom)
    }

    fun selectStatus(status: AnkicardStatus) {
        filterItems(uiState.container, status, uiState.isRandom)
    }

    fun setRandom(isRandom: Boolean) {
        filterItems(uiState.container, uiState.status, isRandom)
    }

    fun saveChanges() {
        // After one save, further calls do nothing until moveCard sets the flag again.
        if (pendingSave) {
            pendingSave = false
            ankicardModel.save()
        }
    }

    fun moveCard(context: Context, ankicard: Ankicard, status: AnkicardStatus) {
        trackSort(context, ankicard, status)
        pendingSave = true

        val updatedItems = uiState.items.toMutableList().apply {
            // remove() drops only the first equal card and does nothing if the card is absent.
            // initialItemsSize is kept, so with 10 cards and 3 moved, the list shows 7 against 10.
            remove(ankicard)
        }
        // The status is changed on the card object itself, so the model still holds the change for
        // save() after the card leaves this list.
        ankicard.status = status
        setUiState(uiState.copy(items = updatedItems))
    }
}
