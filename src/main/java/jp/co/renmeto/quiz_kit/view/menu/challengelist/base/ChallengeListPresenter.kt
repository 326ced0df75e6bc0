/*
 * Builds the challenge-list screen state for one QuizCategory and exposes it through the
 * ChallengeViewModel contract. At construction it reads remoteConfig.menuUIConfig once and wraps a
 * store in the UI state. That store is either a ClassicalChallengeListStore or the
 * carousel-package ChallengeListPresenter, imported under the alias CarouselChallengeListStore.
 * The state also carries a white tint and the given footer view. Both kinds of store receive the
 * same category, router and adUseCase. dispatch casts its argument and forwards it to
 * handleAction.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.base

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeListMenuUIType
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCase
import jp.co.renmeto.quiz_kit.model.usecase.RemoteConfigUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.ChallengeListPresenter as CarouselChallengeListStore
import jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical.ClassicalChallengeListStore
import viewmodel.ChallengeViewModel

class ChallengeListPresenter(
    private val category: QuizCategory,
    private val view: View?,
    private val router: ChallengeListHost,
    private val adUseCase: AdUseCase,
    private val features: FeatureFlags = AppConfig.shared,
    private val remoteConfig: RemoteConfigUseCase = RemoteConfigUseCaseImpl.shared,
) : ChallengeViewModel<ChallengeListUiState, ChallengeAction> {

    /**
     * CLASSIC and GAGE both map to the classic store, and CAROUSEL and CAROUSEL_WITH_GAGE both map
     * to the carousel store. The variant is fixed for this presenter's lifetime, because the
     * config is read only here. The setter is private, so only this class can replace the state.
     */
    override var state: MutableState<ChallengeListUiState> = mutableStateOf(ChallengeListUiState(screenType = when(remoteConfig.menuUIConfig) {
        ChallengeListMenuUIType.CLASSIC -> ChallengeListUiState.ScreenType2.ClassicScreenType(
            ClassicalChallengeListStore(category, router, adUseCase)
        )
        ChallengeListMenuUIType.GAGE -> ChallengeListUiState.ScreenType2.ClassicScreenType(
            ClassicalChallengeListStore(category, router, adUseCase)
        )
        ChallengeListMenuUIType.CAROUSEL_WITH_GAGE -> ChallengeListUiState.ScreenType2.CarouselScreenType(
            CarouselChallengeListStore(category, router, adUseCase)
        )
        ChallengeListMenuUIType.CAROUSEL -> ChallengeListUiState.ScreenType2.CarouselScreenType(
            CarouselChallengeListStore(category, router, adUseCase)
        )
    }, tint = Color.White, footerView = view))
        private set

    override fun handleAction(action: ChallengeAction) {
        when (action) {
            is ChallengeAction.OnAppear -> {

            }
            is ChallengeAction.OnDisappear -> {

            }
        }
    }

    /**
     * Untyped entry point: the argument must be a ChallengeAction. Any other value, null included,
     * makes the cast throw before handleAction runs.
     */
    override fun dispatch(action: Any?) {
        handleAction(action as ChallengeAction)
    }
}
