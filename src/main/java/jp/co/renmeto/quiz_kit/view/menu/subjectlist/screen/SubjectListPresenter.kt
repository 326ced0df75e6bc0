/*
 * Drives the subject list screen by building one Compose UiState at construction from style
 * settings, user data, feature flags, ad banners and an optional sale product, then reacting to
 * SubjectListEvent values. Every event comes in through handleAction or dispatch and is routed to
 * one private handler. A handler either rewrites state by copying the current UiState, changing
 * fields and assigning it back, or passes navigation to the router as a MenuAction through
 * setSubjectListListener. currentCourse, promotionProduct and the persisted sound and course
 * settings are shared by the handlers, and any dialog lives in state.dialog until
 * DialogActionClick or ClearDialog removes it.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.helpers.AttributedString
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.KankenGradeType
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.AdUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCase
import jp.co.renmeto.quiz_kit.model.usecase.BillingUseCaseImpl
import viewmodel.ChallengeViewModel

/**
 * Defaulted dependencies fall back to shared instances, and factory supplies every cell list,
 * toolbar item and dialog placed in the state.
 */
internal class SubjectListPresenter(
    private var currentCourse: ISubjectGroup,
    private val courses: List<ISubjectGroup>,
    private val htmlMenuContents: List<HTMLMenuContent>,
    private val router: SubjectListHost,
    private val adUseCase: AdUseCase,
    private val view: View?,
    private val features: FeatureFlags = AppConfig.features(),
    private val userData: UserDataRepository = UserDataRepositoryImpl.shared,
    private val billingUseCase: BillingUseCase = BillingUseCaseImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val factory: SubjectListScreen = SubjectListItemFactory(),
) : ChallengeViewModel<UiState, SubjectListEvent> {
    /**
     * Built once in init and never rebuilt, so AdBannerClick indices always refer to this list's
     * order. Entries may be null.
     */
    private val adBannerModels: List<AdBannerModel?>
    /**
     * Computed only in init. Refresh re-rolls the product but never re-checks whether this is the
     * promotion screen.
     */
    private val isPromotionScreen: Boolean
    /**
     * Null when this is not the promotion screen or nothing is on sale. PromotionClick reads the
     * value current at click time.
     */
    private var promotionProduct: BillingProductType?
    override val state: MutableState<UiState>

    init {
        val screenTypeSubjectList = ScreenType.SubjectList
        adBannerModels = adUseCase.createAdBannerModels(
            currentCourse, screenTypeSubjectList
        )
        // The promotion shows here when this screen is the target, or the top screen is and this list is the root
        isPromotionScreen =
            billingUseCase.promotionScreen == screenTypeSubjectList || (billingUseCase.promotionScreen == ScreenType.Top && router.isSubjectListLoaded)
        // randomOrNull gives null for an empty sale list, so storeItemCell is then built from
        // null.
        promotionProduct = if (isPromotionScreen) billingUseCase.onSaleProducts.randomOrNull() else null
        // When router.isSubjectListLoaded is true, the title shows the app name and the back
        // button is hidden. Otherwise the title shows the current course name.
        state = mutableStateOf(
            UiState(
                colorPrimary = R.color.colorPrimary,
                se = style.se,
                bgmId = if (userData.isSoundOn) R.raw.qk_study_bgm else null,
                background = style.subjectListBackground,
                padding = style.cellSpace,
                edgePadding = style.listPadding,
                itemHeight = style.listHeight,
                itemTextMargin = R.dimen.qk_padding_m,
                columnCount = style.subjectListColumn,
                title = AttributedString.fromText(
                    text = if (router.isSubjectListLoaded) style.appName else currentCourse.name,
                    color = R.color.qk_theme_text_color
                ),
                toolBarItems = factory.getSubjectsByEnabled(userData.isSoundOn),
                dialog = null,
                hideBackButton = router.isSubjectListLoaded,
                shouldAnimate = features.isAnimationEnabled(),
                parentView = view,
                specialCells = factory.getSubjectsByFlags(router.isSubjectListLoaded, features.specialMenuEnabled(), features.extraMenuEnabled()),
                nativeAdView = adUseCase.createNativeAdView(),
                adViews = adBannerModels.map { adUseCase.makeAdBannerViewFrom(it) },
                adCells = factory.getPremiumSubjects(adBannerModels),
                storeItemCell = factory.getProductPresenter(promotionProduct),
                studyContentCells = factory.getFreeSubjects(htmlMenuContents),
                galleryCells = factory.getSubjectsForGroup(currentCourse),
                subjectCells = factory.getSubjectsFiltered(currentCourse.subjects, features.isAnimationEnabled())
            )
        )

    }

    /**
     * Delegates straight to dispatch, so both entry points behave the same.
     */
    override fun handleAction(action: SubjectListEvent) {
        dispatch(action)
    }

    /**
     * Recomputes only the sound fields, subject cells and store cell. Title, ad cells and gallery
     * cells keep their values even if currentCourse has changed.
     */
    private fun refreshState() {
        promotionProduct = if (isPromotionScreen) billingUseCase.onSaleProducts.randomOrNull() else null

        val copy = state.value.copy()
        copy.bgmId = if (userData.isSoundOn) R.raw.qk_study_bgm else null
        copy.toolBarItems = factory.getSubjectsByEnabled(userData.isSoundOn)
        copy.subjectCells = factory.getSubjectsFiltered(currentCourse.subjects, features.isAnimationEnabled())
        copy.storeItemCell = factory.getProductPresenter(promotionProduct)

        // The course picker is forced open only while no course is saved. If this is false, any
        // dialog already in state is left as it is.
        if (features.courseSelection && userData.course == null) {
            copy.dialog = factory.createSearchDialog(
                courses,
                userData.course,
                { courseID ->
                    onCourseChosenFromDialog(courseID)
                },
            )
        }

        state.value = copy
    }

    /**
     * Both dialog paths end in selectCourse, so the saved course and subject cells update the same
     * way.
     */
    private fun onCourseChosenFromDialog(courseID: String) {
        selectCourse(courseID)
    }

    /**
     * When the list is loaded, the additional menu action carries a label and callback pair only
     * if course selection is on, and null otherwise. When the list is not loaded, the action is a
     * back action.
     */
    private fun openSortMenu() {
        if (router.isSubjectListLoaded) {
            if (features.courseSelection) {
                val coursesToSelectCallback = { openCourseDialog() }
                // The callback runs when that menu entry is used and opens the course picker in
                // state.
                val setOfLiveProperty = Pair(resource.getString(R.string.qk_kanji_order), coursesToSelectCallback)
                router.setSubjectListListener(MenuAction.MenuAdditionalAction(setOfLiveProperty))
            } else {
                router.setSubjectListListener(MenuAction.MenuAdditionalAction(null))
            }
        } else {
            router.setSubjectListListener(MenuAction.BackAction)
        }
    }

    private fun openCourseDialog() {
        val copy = state.value.copy()
        copy.dialog = factory.createSearchDialog(
            courses,
            userData.course,
            { courseID -> onCourseChosenFromPicker(courseID) },
        )
        state.value = copy
    }

    private fun onCourseChosenFromPicker(courseID: String) {
        selectCourse(courseID)
    }

    /**
     * Only dialog changes. All other UiState fields keep their current values.
     */
    private fun clearDialog() {
        val copy = state.value.copy()
        copy.dialog = null
        state.value = copy
    }

    /**
     * The ID is saved even when no course matches it. currentCourse changes only on a match with a
     * different ID, yet subject cells are rebuilt in every case. For example, choosing the current
     * course's ID rebuilds the same cells.
     */
    private fun selectCourse(courseID: String) {
        userData.course = courseID
        courses.firstOrNull { it.id == courseID }
            ?.takeIf { it.id != currentCourse.id }
            ?.let { currentCourse = it }

        val copy = state.value.copy()
        copy.subjectCells = factory.getSubjectsFiltered(currentCourse.subjects, features.isAnimationEnabled())
        state.value = copy
    }

    /**
     * An out-of-range index, a null model or a null action all do nothing.
     */
    private fun onAdBannerClick(index: Int) {
        adBannerModels.getOrNull(index)?.action?.invoke()
    }

    /**
     * Only index 0 has a handler. Any other index is ignored.
     */
    private fun onFirstItemSelected(index: Int) {
        if (index == 0) {
            toggleSound()
        }
    }

    /**
     * A null index means the dialog closed without a choice. The action is looked up before
     * clearDialog runs, and the dialog is cleared in every case after the action returns,
     * including any dialog the action itself set.
     */
    private fun onDialogActionClick(index: Int?) {
        if (index != null) {
            val dialogAction = state.value.dialog?.actions?.getOrNull(index)
            dialogAction?.action?.invoke()
        }
        clearDialog()
    }

    /**
     * Nothing happens when the current course has no gallery category. With deep links on, the
     * gallery category is not passed, only a grade.
     */
    private fun onGalleryClick() {
        val galleryQuizCategory = currentCourse.galleryQuizCategory
        galleryQuizCategory ?: return
        if (features.deepLink) {
            // The first enum entry whose description occurs in the course name wins, so entry
            // order decides ties. If no entry matches, grade is null.
            val type = KankenGradeType.entries.firstOrNull {
                currentCourse.name.contains(it.description)
            }
            // If the deep link fails, the router calls back into openGalleryQuiz, which shows the
            // purchase dialog.
            router.setSubjectListListener(MenuAction.DeepLinkAction(
                grade = type?.id,
                failed = { openGalleryQuiz() },
            ))
            return
        }
        router.setSubjectListListener(MenuAction.GalleryAction(galleryQuizCategory))
    }

    /**
     * Puts a purchase dialog in state. Its confirm callback sends the store action.
     */
    private fun openGalleryQuiz() {
        val copy = state.value.copy()
        copy.dialog = factory.createPurchaseDialog { navigateToStudy() }
        state.value = copy
    }

    private fun navigateToStudy() {
        router.setSubjectListListener(MenuAction.StoreAction)
    }

    /**
     * With a sound settings screen, the router handles sound and the local flag stays unchanged.
     * Otherwise the persisted flag is flipped and the music and toolbar items are updated to
     * match.
     */
    private fun toggleSound() {
        if (features.hasSoundSettings()) {
            router.setSubjectListListener(MenuAction.SoundAction)
            return
        }
        userData.isSoundOn = userData.isSoundOn.not()
        val copy = state.value.copy()
        copy.bgmId = if (userData.isSoundOn) R.raw.qk_study_bgm else null
        copy.toolBarItems = factory.getSubjectsByEnabled(userData.isSoundOn)
        state.value = copy
    }

    /**
     * Indices other than 0 and 1 are ignored.
     */
    private fun onMenuItemClick(index: Int) {
        when (index) {
            0 -> router.setSubjectListListener(MenuAction.SukenAction)
            1 -> router.setSubjectListListener(MenuAction.AnkiCardAction)
        }
    }

    /**
     * Does nothing when no product was picked.
     */
    private fun onPromotionClick() {
        promotionProduct?.let {
            router.setSubjectListListener(MenuAction.BillingAction(it))
        }
    }

    /**
     * An out-of-range index returns before state changes. Otherwise bgmId stays null until Refresh
     * or a local sound toggle sets it again from isSoundOn.
     */
    private fun onHtmlMenuClick(index: Int) {
        val content = htmlMenuContents.getOrNull(index) ?: return
        val copy = state.value.copy()
        copy.bgmId = null
        state.value = copy
        router.setSubjectListListener(MenuAction.HtmlAction(content))
    }

    /**
     * Indexes currentCourse.subjects directly, so after selectCourse the same index can point to
     * another course's subject. An out-of-range index is ignored.
     */
    private fun onSubjectClick(index: Int) {
        val subject = currentCourse.subjects.getOrNull(index) ?: return
        router.setSubjectListListener(MenuAction.NextAction(subject))
    }

    /**
     * Maps each event type to exactly one handler. Refresh is the only event that re-reads the
     * sale products.
     */
    fun dispatch(action: SubjectListEvent) {
        when (action) {
            is SubjectListEvent.SubjectClick -> onSubjectClick(action.index)
            is SubjectListEvent.HtmlMenuClick -> onHtmlMenuClick(action.index)
            is SubjectListEvent.PromotionClick -> onPromotionClick()
            is SubjectListEvent.MenuItemClick -> onMenuItemClick(action.index)
            is SubjectListEvent.FirstItemSelected -> onFirstItemSelected(action.index)
            is SubjectListEvent.GalleryClick -> onGalleryClick()
            is SubjectListEvent.OpenSortMenu -> openSortMenu()
            is SubjectListEvent.ClearDialog -> clearDialog()
            is SubjectListEvent.DialogActionClick -> onDialogActionClick(action.index)
            is SubjectListEvent.AdBannerClick -> onAdBannerClick(action.index)
            is SubjectListEvent.Refresh -> refreshState()
        }
    }

}
