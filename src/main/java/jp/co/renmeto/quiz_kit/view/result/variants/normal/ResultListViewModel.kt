/*
 * Builds the screen state for a finished quiz's answer list and reacts to the user's taps on it.
 * Each UserAnswer becomes one cell with its title, answer text, verdict icon, optional bookmark
 * icon and a flag for whether tapping opens the question. State lives in a Compose MutableState
 * that starts empty and is filled on the Appear action. Bookmark taps rebuild all cells, and cell
 * taps navigate through the router. A failed deep link instead sets a store dialog, which the
 * DialogChoice action resolves and then clears.
 */
package jp.co.renmeto.quiz_kit.view.result.variants.normal

import android.content.res.Resources

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import config.AppConfig
import config.FeatureFlags

import viewmodel.ChallengeViewModel

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCase
import jp.co.renmeto.quiz_kit.model.usecase.QuestionUseCaseImpl
import jp.co.renmeto.quiz_kit.view.result.base.ResultNavigation
import jp.co.renmeto.quiz_kit.view.result.base.ResultRouter

/**
 * Collaborators other than the answers, resolver and router default to shared singletons, so tests
 * or callers can pass their own.
 */
class ResultListViewModel(
    private val userChoices: List<UserAnswer>,
    private val challengeResolver: ChallengeResolverUseCase,
    private val router: ResultRouter,
    private val styleRepository: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val resourceGateway: ResourceGateway = ResourceGatewayImpl.shared,
    private val feature: FeatureFlags = AppConfig.get(),
    private val resources: Resources = QuizApplication.getInstance().applicationContext.resources,
    private val questionUseCase: QuestionUseCase = QuestionUseCaseImpl.shared,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared
) : ChallengeViewModel<UiState, ResultAction> {
    /**
     * Holds no cells until Appear arrives, so the list is empty on first composition.
     */
    override var state: MutableState<UiState> = mutableStateOf(UiState(cells = emptyList(), dialog = null))

    /**
     * Cells are rebuilt from scratch on each call, re-reading isBookmarked, so cell i always
     * corresponds to userChoices[i].
     */
    private fun createCells(): List<UiState.Cell> =
        userChoices.map { choice ->
            val bookmarkIcon =
                if (choice.question.isBookmarked)
                    styleRepository.bookmarkOnIcon
                else
                    styleRepository.bookmarkOffIcon

            UiState.Cell(
                title = questionUseCase.resultTitle(choice.question),
                answer = questionUseCase.resultAnswer(choice.question),
                icon = when (choice.answerKind) {
                    AnswerKind.MARU     -> styleRepository.answerMaruIcon
                    AnswerKind.SANKAKU  -> styleRepository.answerSankakuIcon
                    AnswerKind.BATSU    -> styleRepository.answerBatsuIcon
                    AnswerKind.TIMEOVER -> styleRepository.answerTimeoverIcon
                },
                linkIcon = if (feature.bookmark) bookmarkIcon else null,
                isOpenQuestion = if (feature.deepLink) true else {
                    val category = challengeResolver.challenge.quizCategory as? QuizCategory
                    category?.gallery?.enabled == true
                },
                height = styleRepository.resultCellHeight,
                backgroundResId = R.drawable.qk_challenge_result_question_cell_background,
                fontSize = styleRepository.resultCellFontSize
            )
        }

    // Shrinks the font of every cell when the longest title exceeds 10 characters.
    private fun scaleCellsToFit(): List<UiState.Cell> {
        val cells = createCells()
        // An empty answer list yields 0, so it returns unchanged without dividing.
        val maxLength = cells.maxOfOrNull { it.title.text.length } ?: 0
        if (maxLength <= 10) return cells

        // Every cell gets the same factor, including short titles: a longest title of 16
        // characters gives 0.625, turning a font size of 20 into 12.5.
        val factor = 10f / maxLength
        return cells.map { cell ->
            cell.copy(fontSize = cell.fontSize * factor)
        }
    }

    private fun refresh() {
        // Only cells are replaced; any open dialog is kept.
        state.value = state.value.copy(cells = scaleCellsToFit())
    }

    private fun toggleBookmark(index: Int) {
        // An index outside the answer list is ignored without any state change.
        val choice = userChoices.getOrNull(index) ?: return
        // After the toggle, all cells are rebuilt so the bookmark icon reflects the new state.
        choice.question.quizCategory.bookmarks.toggleIsBookmarked(choice.question)
        state.value = state.value.copy(cells = scaleCellsToFit())
    }

    private fun openQuestion(index: Int) {
        val choice = userChoices.getOrNull(index) ?: return
        val question = choice.question
        // The deep link takes precedence, so the gallery is never reached while this flag is on;
        // the failed callback shows the store dialog.
        if (feature.deepLink) {
            router.navigate(
                ResultNavigation.Deeplink(question, failed = {
                    showStoreDialog()
                })
            )
            return
        }
        // A category that is not a QuizCategory ends the tap without navigating.
        val category = challengeResolver.challenge.quizCategory as? QuizCategory ?: return
        if (category.gallery?.enabled == true) {
            router.navigate(
                ResultNavigation.Gallery(
                    challenge = challengeResolver.challengeService,
                    question = question
                )
            )
        }
    }

    /**
     * A null index, meaning dismissal, only clears the dialog. The chosen action is read from the
     * dialog before it is cleared, because clearing first would lose it.
     */
    private fun handleDialogAction(index: Int?) {
        index?.let { idx ->
            state.value.dialog?.actions?.get(idx)?.action?.invoke()
        }
        state.value = state.value.copy(dialog = null)
    }

    /**
     * Index 0 navigates to the store. Index 1 cancels and has no action, so handleDialogAction
     * just closes the dialog.
     */
    private fun showStoreDialog() {
        state.value = state.value.copy(
            dialog = Dialog(
                title = deepLinkUseCase.storeDialogTitle,
                message = deepLinkUseCase.storeDialogMessage,
                actions = listOf(
                    Dialog.Action(
                        title = resourceGateway.getString(R.string.qk_store_dialog_button_title),
                        action = { router.navigate(ResultNavigation.Store) },
                        style = Dialog.ActionStyle.Default
                    ),
                    Dialog.Action(
                        title = resourceGateway.getString(R.string.qk_cancel),
                        action = null,
                        style = Dialog.ActionStyle.Cancel
                    )
                ),
                image = deepLinkUseCase.appInStoreType?.iconResId,
                description = deepLinkUseCase.storeDialogDescription
            )
        )
    }

    /**
     * Dispose needs no cleanup here. Every other action goes to one private handler.
     */
    override fun handleAction(action: ResultAction) {
        when (action) {
            is ResultAction.Appear        -> refresh()
            is ResultAction.LinkClick     -> toggleBookmark(action.index)
            is ResultAction.CellClick     -> openQuestion(action.index)
            is ResultAction.Dispose       -> Unit
            is ResultAction.DialogChoice  -> handleDialogAction(action.index)
        }
    }
}
