/*
 * Renders one lazy-list row: it looks up the card at the given index and shows it as a question
 * card. When that card is removed, it moves to the chosen status through the view model.
 */
package jp.co.renmeto.quiz_kit.view.ankicard

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus

class LazyCardItemRenderer(
    private val items: List<Ankicard>,
    private val viewModel: AnkicardSortingViewModel,
    private val context: Context
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val ankicard = items[index]
        // The lambda passes the captured context along with the card and status to moveCard.
        val changeStatus: (Ankicard, AnkicardStatus) -> Unit = { card, status ->
            viewModel.moveCard(context, card, status)
        }
        AnkicardQuestionCard(
            ankicard = ankicard,
            onRemove = changeStatus,
            modifier = with(scope) { Modifier.animateItem() },
        )
    }
}
