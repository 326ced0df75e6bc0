package jp.co.renmeto.quiz_kit.view.result.variants.writing

import android.graphics.Typeface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCase
import jp.co.renmeto.quiz_kit.model.usecase.WritingScoringUseCaseImpl
import viewmodel.ChallengeViewModel

/**
 * What the writing result shows: the question, the user's answer, the score of each criterion
 * and the model answer.
 */
data class WritingResultUiState(
    val font: Typeface,
    val questionHtml: String,
    val userAnswer: String,
    val totalScore: String,
    val scoringItems: List<ScoringItem>,
    /** Shown instead of the criteria when there are none (scoring not done or failed). */
    val scoringMessage: String,
    val modelAnswers: List<String>,
) {
    data class ScoringItem(
        val title: String,
        val description: String,
        val score: String,
        val comment: String,
    )
}

sealed class WritingResultIntent {
    /** The screen has appeared: the scoring result is read. */
    data object Start : WritingResultIntent()
    /**
     * Needs no work.
     */
    data object Finish : WritingResultIntent()
}

/**
 * The result of the writing question just scored by the scoring use case.
 */
class WritingResultViewModel(
    private val question: IQuestion,
    private val scoringUseCase: WritingScoringUseCase = WritingScoringUseCaseImpl.shared,
) : ChallengeViewModel<WritingResultUiState, WritingResultIntent> {

    /**
     * Built once at creation and again on Start, so the result read when the screen appears is the
     * one shown.
     */
    override val state: MutableState<WritingResultUiState> = mutableStateOf(build())

    override fun handleAction(action: WritingResultIntent) {
        when (action) {
            is WritingResultIntent.Start -> state.value = build()
            is WritingResultIntent.Finish -> {}
        }
    }

    /**
     * A null model answer in the result falls back to the question's answer. An empty one gives an
     * empty list, even when the question has its own.
     */
    private fun build(): WritingResultUiState {
        // Null until scoring has produced a result. The answer is then empty, there are no
        // criteria, and the message is the waiting text.
        val result = scoringUseCase.result
        return WritingResultUiState(
            font = AppRegistry.app.challengeTextTypeFace ?: Typeface.DEFAULT,
            questionHtml = question.description,
            userAnswer = result?.answer ?: "",
            totalScore = scoringUseCase.totalScore,
            scoringItems = result?.scores.orEmpty().map {
                // Shown as score/total; for example, 3 of 5 gives "3/5".
                WritingResultUiState.ScoringItem(it.title, it.description, "${it.score}/${it.total}", it.comment)
            },
            scoringMessage = result?.preScoring ?: scoringUseCase.waitingText,
            modelAnswers = listOf(result?.modelAnswer ?: question.descriptionAnswer).filter { it.isNotEmpty() },
        )
    }
}
