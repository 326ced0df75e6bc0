/*
 * Drives a multiple-choice challenge screen by routing each action to a private step that reads
 * the resolver's current question. A choice tap records the answer and fills resultInfo, which
 * blocks further choices until OnTapNext moves the resolver on and clears it. When no question is
 * left, the parent view model receives OnFinish. Each update copies the state and assigns the copy
 * back, so observers are notified.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCase
import jp.co.renmeto.quiz_kit.model.usecase.HTMLUseCaseImpl
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeEvent
import viewmodel.ChallengeViewModel

class MultipleChoiceViewModel(
    private val parent: ChallengeViewModel<*, ChallengeEvent>,
    private val challenge: ChallengeResolverUseCase,
    private val htmlUseCase: HTMLUseCase = HTMLUseCaseImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val feature: FeatureFlags = AppConfig.shared.featureFlags()
) : ChallengeViewModel<MultipleChoiceUiState, MultipleChoiceAction> {

    /**
     * Built from the resolver's question at construction time; with no question, the HTML and the
     * choices start empty.
     */
    override val state: MutableState<MultipleChoiceUiState> = mutableStateOf(
        MultipleChoiceUiState(
            html = challenge.question?.let { question ->
                htmlUseCase.template(question.description)
            } ?: "",
            choices = challenge.question?.choices ?: emptyList(),
            dialog = null,
            resultInfo = null
        )
    )

    private fun onAppear() {
    }

    private fun onDisappear() {
    }

    private fun selectChoice(index: Int) {
        val current = state.value
        // Only one answer is accepted per question: a second tap returns here until
        // advanceToNextQuestion clears resultInfo.
        if (current.resultInfo != null) return

        val question = challenge.question ?: return
        // An index outside the choices returns before anything is recorded.
        val selected = if (index in question.choices.indices) question.choices[index] else null ?: return

        challenge.answerWith(selected)

        val updatedResult = MultipleChoiceUiState.ResultInfo(
            userInput = selected,
            correctAnswer = question.plainAnswer,
            explanation = question.answerExplanation,
            answerImagePath = "",
            isCorrect = selected == question.plainAnswer
        )

        // The fields are mutated on a fresh copy and then assigned, so the state holder sees a
        // new, unequal value and recomposes; mutating state.value in place would not notify it.
        val updatedState = state.value.copy().apply {
            resultInfo = updatedResult
        }
        state.value = updatedState
    }

    private fun onDialogTap(index: Int?) {
        val current = state.value
        val dialog = current.dialog ?: return
        // A null index means dismiss, so only the dialog is cleared and the other fields are kept.
        if (index == null) {
            val updated = current.copy().apply { this.dialog = null }
            state.value = updated
            return
        }

        val action = dialog.actions[index].action
        // A callback runs and leaves the dialog open unless the callback changes it; an action
        // without a callback falls back to dismissing the dialog.
        if (action != null) {
            action()
        } else {
            onDialogTap(null)
        }
    }

    private fun advanceToNextQuestion() {
        challenge.setNextQuestion()
        val nextQuestion = challenge.question
        // The resolver has run out of questions, so the parent ends the challenge and this state
        // is left unchanged.
        if (nextQuestion == null) {
            parent.handleAction(ChallengeEvent.OnFinish)
            return
        }

        val updated = state.value.copy().apply {
            // Clearing the result lets selectChoice accept a tap on the new question.
            resultInfo = null
            html = htmlUseCase.template(nextQuestion.description)
            choices = nextQuestion.choices
        }
        state.value = updated
    }

    override fun handleAction(action: MultipleChoiceAction) {
        when (action) {
            is MultipleChoiceAction.OnAppear -> onAppear()
            is MultipleChoiceAction.OnTapChoice -> selectChoice(action.index)
            is MultipleChoiceAction.OnTapNext -> advanceToNextQuestion()
            is MultipleChoiceAction.OnTapDialog -> onDialogTap(action.index)
            is MultipleChoiceAction.OnDisappear -> onDisappear()
        }
    }
}
