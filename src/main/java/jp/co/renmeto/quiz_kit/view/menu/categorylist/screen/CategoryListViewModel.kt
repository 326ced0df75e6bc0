/*
 * Drives the category list screen. At construction it builds one UiState from the subject, style
 * settings, user data, feature flags and ad models. After that it turns each incoming
 * CategoryListEvent into either a modified state or a navigation request sent through the router.
 * Every state update here replaces state.value with a copy that has some fields reassigned, so
 * observers of the MutableState receive a new object. Purchase routing depends on the product
 * picked in loadState, so a ResumeEvent must arrive before a PurchaseEvent can do anything.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.KankenGradeType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import app.ui.helpers.AttributedString
import viewmodel.ChallengeViewModel

/**
 * The router's isCategoryListLoaded flag selects root mode. When it is true, the title shows the
 * app name, isRoot is set, subject categories are filtered for that mode and going back sends
 * Menu2 instead of Back. The view may be null and is only passed into state.
 */
class CategoryListViewModel(
    private val subject: ISubject,
    private val htmlMenuContents: List<HTMLMenuContent>,
    private val router: CategoryListHost,
    private val adUseCase: AdUseCase,
    private val view: View?,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val features: FeatureFlags = AppConfig.defaultFeatures(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val factory: CategoryListScreen = CategoryListItemFactory(),
) : ChallengeViewModel<UiState, CategoryListEvent> {
    override val state: MutableState<UiState>
    /**
     * Entries may be null. Index i here matches adBanners[i] in state, since that list is built by
     * one map over this list.
     */
    private val adBannerModels: List<AdBannerModel?>

    init {
        // Built before state so the same models feed both adBanners and premiumCategories.
        adBannerModels = adUseCase.createAdBannerModels(subject, ScreenType.CategoryList)
        state = mutableStateOf(
            UiState(
                buttonColorResId = R.color.colorPrimary,
                se = style.se,
                soundResId = if (userData.isSoundOn) R.raw.qk_study_bgm else null,
                background = style.categoryListBackground,
                listPadding = style.listPadding,
                listSpacing = style.cellSpace,
                listHeight = style.listHeight,
                column = style.categoryListColumn,
                itemPadding = R.dimen.qk_padding_m,
                attributedString = AttributedString.fromText(
                    text = if (router.isCategoryListLoaded) style.appName else subject.name,
                    color = R.color.qk_theme_text_color,
                ),
                isRoot = router.isCategoryListLoaded,
                enabledCategories = factory.getCategoriesByEnabled(userData.isSoundOn),
                productPresenter = null,
                isOnStoreEnabled = features.isStoreEnabled(),
                isStatusBarEnabled = features.isKanken(),
                view = view,
                subjectCategories = factory.getCategoriesForSubjectFiltered(subject, router.isCategoryListLoaded),
                nativeAdView = adUseCase.createNativeAdView(),
                adBanners = adBannerModels.map { adUseCase.makeAdBannerViewFrom(it) },
                premiumCategories = factory.getPremiumCategories(adBannerModels),
                dialog = null,
                htmlMenuCategories = factory.getFreeCategories(htmlMenuContents),
                menuCategories = factory.getLockedCategoriesForSubject(subject),
                filteredCategories = factory.getCategoriesForSubject(subject),
            )
        )
    }

    /**
     * Null until loadState runs, and stays null if billingUseCase offers no product for this
     * screen; while null, onPurchase does nothing.
     */
    private var selectedProductType: BillingProductType? = null

    /**
     * Recomputes sound, the category lists and the product presenter from current user data and
     * billing. Banners, dialog and title keep their earlier values.
     */
    private fun loadState() {
        selectedProductType = billingUseCase.getProductOn(ScreenType.CategoryList, router.isCategoryListLoaded)
        // copy() before apply leaves the old state object untouched and gives the MutableState a
        // new value to publish.
        state.value = state.value.copy().apply {
            soundResId = if (userData.isSoundOn) R.raw.qk_study_bgm else null
            enabledCategories = factory.getCategoriesByEnabled(userData.isSoundOn)
            filteredCategories = factory.getCategoriesForSubject(subject)
            subjectCategories = factory.getCategoriesForSubjectFiltered(subject, router.isCategoryListLoaded)
            productPresenter = factory.getProductPresenter(selectedProductType)
        }
    }

    private fun navigateBack() {
        router.setCategoryListListener(if (router.isCategoryListLoaded) CategoryListAction.Menu2 else CategoryListAction.Back)
    }

    private fun dismissDialog() {
        state.value = state.value.copy().apply { dialog = null }
    }

    private fun onAdBannerClick(index: Int) {
        // Out-of-range indexes and null models are skipped silently through getOrNull and the safe
        // calls.
        adBannerModels.getOrNull(index)?.action?.invoke()
    }

    /**
     * Only index 0 reacts. With the sound screen feature on, the user is routed there and nothing
     * here changes. Otherwise the stored flag is flipped in place: true becomes false, soundResId
     * becomes null and enabledCategories is rebuilt for false.
     */
    private fun toggleSound(index: Int) {
        if (index != 0) return
        if (features.isSoundScreenEnabled()) {
            router.setCategoryListListener(CategoryListAction.Sound)
        } else {
            userData.isSoundOn = !userData.isSoundOn
            state.value = state.value.copy().apply {
                soundResId = if (userData.isSoundOn) R.raw.qk_study_bgm else null
                enabledCategories = factory.getCategoriesByEnabled(userData.isSoundOn)
            }
        }
    }

    /**
     * Sends a Billing action only when loadState chose a product.
     */
    private fun onPurchase() {
        selectedProductType?.let {
            router.setCategoryListListener(CategoryListAction.Billing(it))
        }
    }

    /**
     * With zero bookmarked questions there is no navigation; an error dialog is placed in state
     * instead.
     */
    private fun onBookmarks() {
        if (subject.bookmarks.questionsCount > 0)
            router.setCategoryListListener(CategoryListAction.Bookmark(subject))
        else
            state.value = state.value.copy().apply { dialog = factory.createErrorDialog() }
    }

    private fun onQuizCategoryClick(index: Int) {
        subject.quizCategories.getOrNull(index)?.let {
            router.setCategoryListListener(CategoryListAction.ChallengeList(it))
        }
    }

    /**
     * The chosen action is read from the current dialog and run before the dialog is cleared,
     * because clearing first would lose the actions list. A null or out-of-range index just
     * dismisses the dialog.
     */
    private fun onDialogActionClick(index: Int?) {
        index?.let { state.value.dialog?.actions?.getOrNull(it)?.action?.invoke() }
        state.value = state.value.copy().apply { dialog = null }
    }

    private fun onGalleryCategoryClick(index: Int) {
        subject.galleryQuizCategories.getOrNull(index)?.let { quizCategory ->
            if (features.isKanken()) {
                // The grade is taken from the first grade description found in the subject name
                val grade = KankenGradeType.entries.firstOrNull { subject.name.contains(it.description) }
                // The callback passed with the deeplink opens the purchase dialog through
                // showGradeDialog. The tapped quizCategory is not sent in this branch.
                router.setCategoryListListener(CategoryListAction.Deeplink(grade?.id) { showGradeDialog(this) })
            } else {
                router.setCategoryListListener(CategoryListAction.Gallery(quizCategory))
            }
        }
    }

    private fun onHtmlMenuClick(index: Int) {
        htmlMenuContents.getOrNull(index)?.let {
            // soundResId stays null after this until a ResumeEvent's loadState restores it from
            // the sound setting.
            state.value = state.value.copy().apply { soundResId = null }
            router.setCategoryListListener(CategoryListAction.Html2(it))
        }
    }

    /**
     * Any index other than 0, 1 or 2 is ignored. Position 1 goes through the bookmark count check
     * instead of routing directly.
     */
    private fun onMenuItemClick(index: Int) {
        when (index) {
            0 -> router.setCategoryListListener(CategoryListAction.AnkiCard)
            1 -> onBookmarks()
            2 -> router.setCategoryListListener(CategoryListAction.Test(subject))
        }
    }

    /**
     * The cast requires a CategoryListEvent. Any other object, or null, makes it throw instead of
     * being ignored.
     */
    override fun dispatch(action: Any?) {
        handleAction(action as CategoryListEvent)
    }

    override fun handleAction(action: CategoryListEvent) {
        // CategoryClickEvent is routed to toggleSound, and StopEvent only dismisses the dialog.
        when (action) {
            is CategoryListEvent.ResumeEvent -> loadState()
            is CategoryListEvent.AdBannerClick -> onAdBannerClick(action.index)
            is CategoryListEvent.CategoryClickEvent -> toggleSound(action.index)
            is CategoryListEvent.PurchaseEvent -> onPurchase()
            is CategoryListEvent.HtmlMenuClick -> onHtmlMenuClick(action.index)
            is CategoryListEvent.MenuItemClick -> onMenuItemClick(action.index)
            is CategoryListEvent.QuizCategoryClick -> onQuizCategoryClick(action.index)
            is CategoryListEvent.GalleryCategoryClick -> onGalleryCategoryClick(action.index)
            is CategoryListEvent.DialogChoiceEvent -> onDialogActionClick(action.index)
            is CategoryListEvent.BackEvent -> navigateBack()
            is CategoryListEvent.StopEvent -> dismissDialog()
        }
    }


    /**
     * Writes into the given view model's state. The dialog's confirm callback leads to
     * routeToGalleryOnConfirm.
     */
    private fun showGradeDialog(viewModel: CategoryListViewModel) {
        viewModel.state.value = viewModel.state.value.copy().apply {
            dialog = viewModel.factory.createPurchaseDialog { viewModel.routeToGalleryOnConfirm(this@CategoryListViewModel) }
        }
    }

    /**
     * Sends the Store action through the given view model's router.
     */
    private fun routeToGalleryOnConfirm(viewModel: CategoryListViewModel) {
        viewModel.router.setCategoryListListener(CategoryListAction.Store)
    }
}
