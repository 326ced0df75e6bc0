/*
 * Builds and holds the UI state for one quiz category's challenge list, and turns user actions
 * into state changes or navigation requests. The constructor assembles ad banners, an optional
 * promoted product and cell models from the item factory into a single mutableStateOf. Actions
 * come in through dispatch, which casts them and forwards them to handleAction. Each branch there
 * either hands a Destination to router.setChallengeListListener or edits a copy of state.value and
 * assigns it back. The state is the only mutable value the handlers share.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.classical

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.ChallengeListHost
import jp.co.renmeto.quiz_kit.view.menu.challengelist.base.Destination
import jp.co.renmeto.quiz_kit.view.study.builder.StudyContentManager
import viewmodel.ChallengeViewModel

internal class ClassicalChallengeListStore(
    private val category: IQuizCategory,
    private val router: ChallengeListHost,
    private val adUseCase: AdUseCase,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val features: FeatureFlags = AppConfig.instance(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val modelFactory: ClassicalChallengeListScreen = ChallengeListItemFactory(),
) : ChallengeViewModel<ChallengeListUiState, ChallengeListAction> {
    /**
     * True only when both the subject and the category are the first ones; in that case the top
     * banner is left out.
     */
    private val isFirstOfAll: Boolean = category.subject.isFirstSubject && category.isFirstCategory

    /**
     * Always two entries: index 0 is the top banner (null when isFirstOfAll), index 1 the bottom
     * banner. onAdBannerClicked indexes this list directly, so any index outside 0..1 throws.
     */
    private val adBanners = listOf(
        if (isFirstOfAll) null else adUseCase.topAdBanner(category, ScreenType.ChallengeList),
        adUseCase.bottomAdBanner(category, ScreenType.ChallengeList),
    )

    /**
     * Non-null only when the billing promotion targets this screen and onSaleProducts is not
     * empty. The random pick happens once, at construction, so the same product is shown and
     * opened for the whole life of this store.
     */
    private val promotedProduct = billingUseCase.promotionScreen
        .takeIf { it == ScreenType.ChallengeList }
        ?.let { billingUseCase.onSaleProducts.randomOrNull() }

    /**
     * Arguments are positional, so their order must match ChallengeListUiState's constructor. The
     * sound flag and animation flag are read once here: animation enabled picks the bounce
     * animation over style.quizSE. Later sound changes reach the state only through
     * refreshSoundAndCertificate or toggleSound.
     */
    override val state: MutableState<ChallengeListUiState> = mutableStateOf(
        ChallengeListUiState(
            R.color.colorPrimary,
            if (features.isAnimationEnabled()) R.raw.animation_bounce else style.quizSE,
            if (userData.isSoundOn) R.raw.qk_study_bgm else null,
            R.drawable.qk_list_background,
            R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            R.dimen.qk_padding_m,
            category.name,
            modelFactory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null),
            modelFactory.getClassicalPresenter(category),
            modelFactory.getChallengesForCategory(category),
            adBanners.map { adUseCase.makeAdBannerViewFrom(it) },
            modelFactory.getPremiumChallenges(adBanners),
            modelFactory.getProductPresenter(promotedProduct),
            modelFactory.getFreeChallenges(category.studyContentManagers),
            modelFactory.getLockedChallengesForCategory(category),
            null,
            features.isAnimationEnabled(),
        )
    )

    /**
     * The cast is unchecked, so any argument that is not a ChallengeListAction, null included,
     * fails with an exception.
     */
    override fun dispatch(action: Any?) = handleAction(action as ChallengeListAction)

    override fun handleAction(action: ChallengeListAction) = when (action) {
        is ChallengeListAction.AdBannerClicked -> onAdBannerClicked(action.index)
        ChallengeListAction.ClearDialog -> clearDialog()
        is ChallengeListAction.DialogActionSelected -> onDialogActionSelected(action.index)
        ChallengeListAction.NavigateBack -> navigateBack()
        ChallengeListAction.NavigateToChallengeDetail -> navigateToChallengeDetail()
        is ChallengeListAction.CellSelected -> onCellSelected(action.index)
        is ChallengeListAction.MenuItemSelected -> onMenuItemSelected(action.index)
        ChallengeListAction.RefreshSoundAndCertificate -> refreshSoundAndCertificate()
        is ChallengeListAction.StudyContentSelected -> onStudyContentSelected(action.index)
        ChallengeListAction.PromotionClicked -> onPromotionClicked()
        is ChallengeListAction.QuizSelected -> onQuizSelected(action.index)
    }

    /**
     * Recomputes only the fields that depend on the sound setting and the category: music,
     * toolbar, award cell, special cells and quiz cells. Dialog, banners, promotion and study
     * cells keep their values.
     */
    private fun refreshSoundAndCertificate() {
        state.value = state.value.copy().apply {
            backgroundMusic = if (userData.isSoundOn) R.raw.qk_study_bgm else null
            toolBarItems = modelFactory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null)
            awardCell = modelFactory.getClassicalPresenter(category)
            specialCells = modelFactory.getChallengesForCategory(category)
            quizCells = modelFactory.getLockedChallengesForCategory(category)
        }
    }

    private fun navigateBack() {
        router.setChallengeListListener(Destination.Back)
    }

    private fun clearDialog() {
        state.value = state.value.copy().apply {
            backgroundMusic = null
        }
    }

    /**
     * Does nothing when the slot is null (the top slot when isFirstOfAll) or when the banner has
     * no action.
     */
    private fun onAdBannerClicked(index: Int) {
        adBanners[index]?.let { it.action?.invoke() }
    }

    private fun navigateToChallengeDetail() {
        router.setChallengeListListener(Destination.AwardCertificate(category))
    }

    /**
     * Index 0 toggles sound and index 1 opens the award certificate; any other index is ignored.
     */
    private fun onMenuItemSelected(index: Int) {
        when (index) {
            0 -> toggleSound()
            1 -> router.setChallengeListListener(Destination.AwardCertificate(category))
            else -> {}
        }
    }

    /**
     * A null or out-of-range index runs no callback, but the dialog is still closed.
     */
    private fun onDialogActionSelected(index: Int?) {
        index?.let { actionIndex ->
            state.value.dialog?.let { dialog ->
                dialog.actions.getOrNull(actionIndex)?.let { action ->
                    action.action?.let { callback -> callback.invoke() }
                }
            }
        }
        // Runs after the callback, so a dialog that the callback itself placed in state would be
        // cleared here.
        state.value = state.value.copy().apply { dialog = null }
    }

    private fun onQuizSelected(index: Int) {
        // Throws when index is outside loadedQuizzes.
        val quiz = category.quizzes.loadedQuizzes[index]
        router.setChallengeListListener(Destination.Quiz(quiz))
    }

    private fun toggleSound() {
        // When login is required, the user is sent to Settings and the stored sound flag is left
        // unchanged.
        if (features.isLoginRequired()) {
            router.setChallengeListListener(Destination.Settings)
        } else {
            // The flag is flipped before the copy is built, so both backgroundMusic and the
            // toolbar items read the new value.
            userData.isSoundOn = !userData.isSoundOn
            state.value = state.value.copy().apply {
                backgroundMusic = if (userData.isSoundOn) R.raw.qk_study_bgm else null
                toolBarItems = modelFactory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null)
            }
        }
    }

    private fun onCellSelected(index: Int) {
        // Cell indexes are the cell types: 0 player, 1 bookmarks, 2 test (special quiz), 3
        // survival, 4 high score; other indexes do nothing.
        when (index) {
            0 -> router.setChallengeListListener(Destination.QuestionPlayer(category))
            1 -> {
                // With zero bookmarked questions there is nothing to replay, so an error dialog is
                // shown instead of navigating.
                if (category.bookmarks.questionsCount > 0) {
                    router.setChallengeListListener(Destination.DelayedChallenge(category))
                } else {
                    state.value = state.value.copy().apply {
                        dialog = modelFactory.createErrorDialog()
                    }
                }
            }

            2 -> {
                // Locked only when both conditions hold: for example, hasFirstChallenged false and
                // the lock feature enabled shows the purchase dialog. Otherwise the special quiz
                // opens.
                if (!category.hasFirstChallenged && style.specialCellLockFunctionIsEnabled) {
                    state.value = state.value.copy().apply {
                        dialog = modelFactory.createPurchaseDialog(category)
                    }
                } else {
                    router.setChallengeListListener(Destination.SpecialQuiz(category))
                }
            }

            3 -> router.setChallengeListListener(Destination.SurvivalChallenge(category))
            4 -> router.setChallengeListListener(Destination.SurvivalRanking(category))
            else -> {}
        }
    }

    private fun onPromotionClicked() {
        // Does nothing when no product was picked at construction.
        promotedProduct?.let { router.setChallengeListListener(Destination.BillingProduct(it)) }
    }

    private fun onStudyContentSelected(index: Int) {
        // Throws when index is outside studyContentManagers. Music is cleared in the state before
        // navigation is requested.
        val studyContentManager: StudyContentManager = category.studyContentManagers[index]
        state.value = state.value.copy().apply {
            backgroundMusic = null // NOTE: 選択したら音楽を止める
        }
        router.setChallengeListListener(Destination.StudyContent(studyContentManager, category))
    }
}
