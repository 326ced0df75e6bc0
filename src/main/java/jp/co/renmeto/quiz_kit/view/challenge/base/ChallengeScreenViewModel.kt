/*
 * Keeps the challenge screen's UIState in a Compose MutableState and turns each ChallengeEvent
 * into a state rebuild or a router navigation. The initial state combines style repository colors,
 * the title, the optional footer view and content chosen from the current challenge's type. Each
 * OnAppear rebuilds the content and asks the items provider for toolbar items. Back goes to the
 * router's Back action, and finish goes to Result.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import viewmodel.ChallengeViewModel
import jp.co.renmeto.quiz_kit.R.color
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.ChallengeResolverUseCase
import jp.co.renmeto.quiz_kit.view.challenge.base.ChallengeUIModel.UIState
import jp.co.renmeto.quiz_kit.view.challenge.variants.kanjikaki.KanjiKakiViewModel
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.MultipleChoiceViewModel
import jp.co.renmeto.quiz_kit.view.challenge.variants.writing.WritingChallengeViewModel
import elvinor.challenge.navigation.ChallengeDestination
import app.ui.helpers.AttributedString

/**
 * Callers may omit the items provider and style repository, in which case NullItemsProvider and
 * the shared style repository instance are used.
 */
internal class ChallengeScreenViewModel(
    private val challengeResolver: ChallengeResolverUseCase,
    private val title: String,
    /**
     * Footer banner view
     */
    private val view: View? = null,

    private val router: ChallengeDestination,
    private val factory: ItemsProvider = NullItemsProvider(),
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
) : ChallengeViewModel<UIState, ChallengeEvent> {

    /**
     * toolbarItems start empty and are filled only once updateState runs on an appear event.
     */
    override val state: MutableState<UIState> = mutableStateOf(
        UIState(
            backgroundColor = style.resultBackground,
            labelBackgroundColor = style.menuBackgroundColor,
            contentType = createContent(),
            title = AttributedString.fromText(title, color.qk_theme_text_color),
            footerBannerBackgroundColor = color.colorPrimary,
            toolbarItems = listOf(),
            footerView = view
        )
    )

    // region バインディング
    override val ui: MutableState<UIState>
        get() = state
    // endregion

    private fun createContent(): ChallengeContent? {
        // The content kind follows the current challenge's type: for example a HANPUKUN_MC
        // challenge gets the same MultipleChoiceContent as MC, and a type not matched below yields
        // null content.
        return challengeResolver
            .challengeService.challenge
            .let { challenge ->
                when (challenge.type) {
                    // Kanji and writing view models receive only the current question, while the
                    // multiple-choice one gets the whole resolver.
                    ChallengeBuilderType.KANJI_KAKI -> ChallengeContent.KanjiKakiContent(
                        KanjiKakiViewModel(
                            parent = this,
                            question = challenge.currentQuestion
                        )
                    )
                    ChallengeBuilderType.MC,
                    ChallengeBuilderType.HANPUKUN_MC -> {
                        ChallengeContent.MultipleChoiceContent(
                            viewModel = MultipleChoiceViewModel(
                                parent = this,
                                challenge = challengeResolver
                            )
                        )
                    }
                    ChallengeBuilderType.WRITING -> ChallengeContent.WritingContent(
                        viewModel = WritingChallengeViewModel(
                            parent = this,
                            question = challenge.currentQuestion
                        )
                    )
                    else -> null
                }
            }
    }

    /**
     * copy produces a new UIState value, which the MutableState needs to see a change; each
     * createContent call builds fresh child view models that replace the previous content.
     */
    private fun updateState() {
        state.value = state.value.copy(
            contentType = createContent(),
            toolbarItems = factory.provideItems(createContent()).filterIsInstance<UIState.BarItem>(),
        )
    }

    private fun onAppear() {
        updateState()
    }

    private fun onDisappear() {

    }

    private fun onBack() {
        this.router.navigate(ChallengeNavigationAction.Back)
    }

    private fun onFinish() {
        this.router.navigate(ChallengeNavigationAction.Result)
    }

    private fun onBarItemClick(type: UIState.BarItem.Type) {
        when (type) {
            UIState.BarItem.Type.CHECK -> {

            }
            UIState.BarItem.Type.ANSWER -> {

            }
            UIState.BarItem.Type.VOLUME -> {

            }
        }
    }

    // region action
    override fun handleAction(action: ChallengeEvent) {
        // Each event kind maps to exactly one private handler; only OnTapBarItem carries data, its
        // bar item type.
        when (action) {
            is ChallengeEvent.OnAppear -> onAppear()
            is ChallengeEvent.OnDisappear -> onDisappear()
            is ChallengeEvent.OnBack -> onBack()
            is ChallengeEvent.OnFinish -> onFinish()
            is ChallengeEvent.OnTapBarItem -> onBarItemClick(action.type)
        }
    }
    // endregion
}
