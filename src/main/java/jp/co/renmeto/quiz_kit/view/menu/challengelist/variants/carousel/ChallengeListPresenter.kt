/*
 * Drives the carousel version of the challenge list screen for one quiz category. At construction
 * it builds a single ChallengeListModels from the category, ad and billing use cases, user
 * settings, style values and the factory. handleAction then turns each UI action into one of two
 * things: a router call through setChallengeListListener, or a copy of the current model with new
 * fields assigned back to state.value. The ad banners and the promoted product are fixed once per
 * presenter, so later clicks act on the same objects that were rendered. Dialog buttons run the
 * actions stored in the dialog that state currently holds.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import config.AppConfig
import config.FeatureFlags

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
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

import kotlin.random.Random

import viewmodel.ChallengeViewModel

/**
 * Every collaborator except category, router and adUseCase has a default taken from a shared
 * instance, so callers usually pass only those three.
 */
internal class ChallengeListPresenter(
    private val category: IQuizCategory,
    private val router: ChallengeListHost,
    private val adUseCase: AdUseCase,
    private val features: FeatureFlags = AppConfig.shared(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val factory: CarouselChallengeListScreen = CarouselChallengeListFactory(),
) : ChallengeViewModel<ChallengeListModels, ChallengeListAction> {

    // The very first category of the first subject shows no top banner.
    private val hideTopAd = category.subject.isFirstSubject && category.isFirstCategory
    /**
     * Index 0 is the top banner, which is null when hideTopAd is set, and index 1 is the bottom
     * banner. AdClick.index addresses this list, so a click on a null entry does nothing.
     * makeAdBannerViewFrom also receives the null entry.
     */
    private val adBanners: List<AdBannerModel?> = listOf(
        if (hideTopAd) null else adUseCase.topAdBanner(category, ScreenType.ChallengeList),
        adUseCase.bottomAdBanner(category, ScreenType.ChallengeList),
    )
    /**
     * The product is picked at random once. It is null when promotions target another screen or
     * when nothing is on sale, because randomOrNull returns null for an empty list. promotionClick
     * navigates with this same product.
     */
    private val promotedProduct = if (billingUseCase.promotionScreen == ScreenType.ChallengeList)
        billingUseCase.onSaleProducts.randomOrNull(Random.Default)
    else null

    /**
     * When the bounce flag is on, it sets both the selection sound and isUnlockedAnimating.
     * bgmResource is null while sound is off, and the same rule is reapplied wherever sound may
     * have changed.
     */
    override val state: MutableState<ChallengeListModels> = mutableStateOf(
        ChallengeListModels(
            backgroundColorResource = R.color.colorPrimary,
            selectedSoundResource = if (features.isBounceAnimationEnabled()) R.raw.animation_bounce
                                    else style.quizSE,
            bgmResource = if (userData.isSoundOn) R.raw.qk_study_bgm else null,
            backgroundImageResource = R.drawable.qk_list_background,
            gageHeightResource = style.challengeListCellHeight,
            marginResource = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            bottomMarginResource = R.dimen.qk_challenge_list_quiz_cell_layout_margin,
            paddingResource = R.dimen.qk_padding_m,
            title = category.name,
            cellList = factory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null),
            gageCell = factory.getCarouselPresenter(category),
            challenges = factory.getChallengesForCategory(category),
            adCells = adBanners.map { adUseCase.makeAdBannerViewFrom(it) },
            premiumChallenges = factory.getPremiumChallenges(adBanners),
            productCells = factory.getProductPresenter(promotedProduct),
            studyContent = factory.getFreeChallenges(category.studyContentManagers),
            lockedChallenges = factory.getLockedChallengesForCategory(category),
            dialog = null,
            isUnlockedAnimating = features.isBounceAnimationEnabled(),
        )
    )

    override fun handleAction(action: ChallengeListAction) {
        // Each branch either routes elsewhere or assigns a changed copy to state.value. The copy
        // is changed before it is assigned, so the current value is never altered in place.
        when (action) {
            is ChallengeListAction.NavigateBack -> router.setChallengeListListener(Destination.Back)
            is ChallengeListAction.ClearAlert -> state.value = state.value.copy().apply { dialog = null }
            is ChallengeListAction.AdClick -> adBanners[action.index]?.action?.invoke()
            is ChallengeListAction.RefreshSettings -> refreshSettings()
            is ChallengeListAction.DialogActionSelected -> handleDialogAction(action.index)
            is ChallengeListAction.MenuItemClick -> handleMenuAction(action.index)
            is ChallengeListAction.QuizClick -> router.setChallengeListListener(Destination.Quiz(category.quizzes.loadedQuizzes[action.index]))
            is ChallengeListAction.OptionSelected -> handleOptionSelected(action.index)
            is ChallengeListAction.StudyContentClick -> handleStudyContentClick(action.index)
            is ChallengeListAction.ChallengeClick -> handleChallengeClick()
            is ChallengeListAction.PromotionClick -> this.promotionClick()
        }
    }

    /**
     * Re-reads the sound setting and rebuilds the category-dependent cells. It leaves the ads,
     * product cells, study content and any open dialog as they were.
     */
    private fun refreshSettings() {
        val model = state.value.copy()
        model.bgmResource = if (userData.isSoundOn) R.raw.qk_study_bgm else null
        model.cellList = factory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null)
        model.gageCell = factory.getCarouselPresenter(category)
        model.challenges = factory.getChallengesForCategory(category)
        model.lockedChallenges = factory.getLockedChallengesForCategory(category)
        state.value = model
    }

    /**
     * A null index only dismisses the dialog, and getOrNull ignores an index past the end. The
     * chosen action runs while the dialog is still in state. The dialog is then cleared on
     * whatever state.value holds afterwards.
     */
    private fun handleDialogAction(index: Int?) {
        index?.let { idx ->
            state.value.dialog?.actions?.getOrNull(idx)?.action?.invoke()
        }
        state.value = state.value.copy().apply { dialog = null }
    }

    /**
     * Index 0 toggles sound and index 1 opens the award certificate. Any other index is ignored.
     */
    private fun handleMenuAction(index: Int) {
        when (index) {
            0 -> this.soundButtonClick()
            1 -> router.setChallengeListListener(Destination.AwardCertificate(category))
        }
    }

    /**
     * Index 0 is the gauge play button, 1 the question player, 2 bookmarks, 3 ranking and 4 the
     * first challenge. Other values do nothing.
     */
    private fun handleOptionSelected(index: Int) {
        when (index) {
            0 -> this.gagePlayButtonClick()
            1 -> router.setChallengeListListener(Destination.QuestionPlayer(category))
            2 -> this.bookmarkButtonClick()
            3 -> this.rankingClick()
            4 -> this.firstChallengeClick()
        }
    }

    /**
     * Nulling bgmResource before routing stops the list's background music from being requested
     * while the study content is shown.
     */
    private fun handleStudyContentClick(index: Int) {
        val content = category.studyContentManagers[index]
        state.value = state.value.copy().apply { bgmResource = null }
        router.setChallengeListListener(Destination.StudyContent(content, category))
    }

    /**
     * A category at its maximum goes straight to its certificate. Otherwise a reset dialog is
     * shown and the user picks the outcome through handleDialogAction.
     */
    private fun handleChallengeClick() {
        if (category.isMax) {
            router.setChallengeListListener(Destination.AwardCertificate(category))
        } else {
            state.value = state.value.copy().apply {
                dialog = factory.createResetDialog(category)
            }
        }
    }

    /**
     * Follows the same rule as handleChallengeClick: the certificate when isMax is set, and a
     * reset dialog otherwise.
     */
    private fun gagePlayButtonClick() {
        if (category.isMax) {
            router.setChallengeListListener(Destination.AwardCertificate(category))
        } else {
            state.value = state.value.copy().apply {
                dialog = factory.createResetDialog(category)
            }
        }
    }

    /**
     * The special quiz opens only after the category's first challenge. Before that, a purchase
     * dialog is shown instead.
     */
    private fun rankingClick() {
        if (category.hasFirstChallenged) {
            router.setChallengeListListener(Destination.SpecialQuiz(category))
        } else {
            state.value = state.value.copy().apply {
                dialog = factory.createPurchaseDialog(category)
            }
        }
    }

    /**
     * An empty bookmark set (questionsCount 0) shows an error dialog rather than opening a
     * challenge with nothing in it.
     */
    private fun bookmarkButtonClick() {
        if (category.bookmarks.questionsCount > 0) {
            router.setChallengeListListener(Destination.DelayedChallenge(category))
        } else {
            state.value = state.value.copy().apply {
                dialog = factory.createErrorDialog()
            }
        }
    }

    /**
     * With sound locked, the user is sent to Settings and the stored value is left as it is.
     * Otherwise the persisted flag is flipped, and only bgmResource and cellList are rebuilt. For
     * example, true becomes false, so bgmResource turns null.
     */
    private fun soundButtonClick() {
        if (features.isSoundLocked()) {
            router.setChallengeListListener(Destination.Settings)
        } else {
            userData.isSoundOn = !userData.isSoundOn
            state.value = state.value.copy().apply {
                bgmResource = if (userData.isSoundOn) R.raw.qk_study_bgm else null
                cellList = factory.getChallengesByFlags(userData.isSoundOn, category.awardCertificate != null)
            }
        }
    }

    /**
     * The retry and pass lambdas only capture the router and category. Navigation happens only if
     * they are invoked later, through the dialog's actions.
     */
    private fun firstChallengeClick() {
        if (category.hasFirstChallenged) {
            val retryAction = { router.setChallengeListListener(Destination.SurvivalChallenge(category)) }
            val passAction = { router.setChallengeListListener(Destination.SurvivalRanking(category)) }
            state.value = state.value.copy().apply {
                dialog = factory.createConfirmDialog(retryAction, passAction)
            }
        } else {
            state.value = state.value.copy().apply {
                dialog = factory.createUnlockDialog(category)
            }
        }
    }

    /**
     * Does nothing when no product was picked at construction.
     */
    private fun promotionClick() {
        promotedProduct?.let { router.setChallengeListListener(Destination.BillingProduct(it)) }
    }
}
