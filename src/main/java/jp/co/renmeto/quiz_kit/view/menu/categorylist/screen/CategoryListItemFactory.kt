/*
 * Turns subjects, quiz categories, HTML menu contents, ad banners and billing products into the UI
 * state cells and toolbar items the category list screen draws. Feature flags and the style
 * repository decide which cells exist and how they look. Text comes from the resource gateway. The
 * factory also builds the screen's no-bookmarks dialog and its store purchase dialog, taking the
 * dialog texts from the deep link use case. It keeps no state between calls, so any method can be
 * called in any order.
 */
package jp.co.renmeto.quiz_kit.view.menu.categorylist.screen

import app.ui.helpers.AttributedString
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuizCategory
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.type.BillingProductType
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType
import jp.co.renmeto.quiz_kit.model.feature.HTMLMenuContent
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGateway
import jp.co.renmeto.quiz_kit.model.infrastructure.gateway.ResourceGatewayImpl
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepository
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.StylePropertyRepositoryImpl
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCase
import jp.co.renmeto.quiz_kit.model.usecase.DeepLinkUseCaseImpl

/**
 * Each dependency defaults to a shared instance, so the factory can be built with no arguments or
 * given other implementations.
 */
class CategoryListItemFactory(
    private val features: FeatureFlags = AppConfig.Companion.featureFlags(),
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared
) : CategoryListScreen {
    /**
     * Holds a dimension resource ID, not a pixel value; HTML, premium and gallery cells use it
     * instead of the style's cell height.
     */
    private val cellContainerHeight: Int = R.dimen.qk_challenge_list_quiz_cell_container_layout_height

    /**
     * Always takes index 0 among the special cells; isKids is true only when the kids feature is
     * on and the style type is KIDS.
     */
    private fun ankiCardCell(): UiState.TextCell {
        return UiState.TextCell(
            index = 0,
            background = R.drawable.qk_challenge_list_html_study_content_cell_background,
            icon = R.drawable.qk_challenge_list_ankicard,
            attributedTitle = AttributedString.fromText(
                text = resource.getString(R.string.qk_feature_ankicard_menu_name),
                color = style.categoryListSpecialCellTextColor,
                fontSize = R.dimen.qk_small_textSize,
                isBold = true
            ),
            isKids = features.isKidsEnabled() && style.categoryListCellStyleType == StyleType.MenuCellStyleType.KIDS,
            height = style.categoryListCellHeight,
            width = style.categoryListCellWidth
        )
    }

    /**
     * Always takes index 1. When the style shows icons, the bookmark image is the icon and the
     * title has no prefix. Otherwise there is no icon and the title starts with a check mark.
     */
    private fun bookmarkCell(subject: ISubject): UiState.TextCell {
        return UiState.TextCell(
            index = 1,
            background = style.specialCellBackground,
            icon = if (style.categoryListSpecialCellHasIcon)
                subject.bookmarks.imageResIDOrNull
            else
                null,
            attributedTitle = AttributedString.fromText(
                text = when (style.categoryListSpecialCellHasIcon) {
                    true -> ""
                    // U+FE0E follows the check mark so it renders as a text glyph rather than an
                    // emoji.
                    false -> "✔\uFE0E"
                } + subject.bookmarks.modifiedName,
                color = style.categoryListSpecialCellTextColor,
                fontSize = R.dimen.qk_challenge_list_title_text_size,
                isBold = true
            ),
            isKids = features.isKidsEnabled() && style.categoryListCellStyleType == StyleType.MenuCellStyleType.KIDS,
            height = style.categoryListCellHeight,
            width = style.categoryListCellWidth
        )
    }

    /**
     * The index comes from the caller's list position. Unlike the other special cells, this one
     * shows the style's arrow and passes no isKids value.
     */
    private fun htmlCell(i: Int, content: HTMLMenuContent): UiState.TextCell {
        return UiState.TextCell(
            index = i,
            background = R.drawable.qk_challenge_list_html_study_content_cell_background,
            icon = R.drawable.qk_challenge_list_html_study_content,
            arrow = style.arrowIcon,
            attributedTitle = AttributedString.fromText(
                text = content.name,
                color = style.categoryListSpecialCellTextColor,
                fontSize = R.dimen.qk_small_textSize,
                isBold = true
            ),
            height = cellContainerHeight,
            width = style.categoryListCellWidth
        )
    }

    /**
     * Always takes index 2. The icon follows the same style rule as the bookmark cell, but the
     * title never gets a check mark prefix.
     */
    private fun testCell(subject: ISubject): UiState.TextCell {
        return UiState.TextCell(
            index = 2,
            background = style.specialCellBackground,
            icon = if (style.categoryListSpecialCellHasIcon)
                subject.testQuiz.imageResIDOrNull
            else
                null,
            attributedTitle = AttributedString.fromText(
                text = subject.testQuiz.modifiedName,
                color = style.categoryListSpecialCellTextColor,
                fontSize = R.dimen.qk_challenge_list_title_text_size,
                isBold = true
            ),
            isKids = features.isKidsEnabled() && style.categoryListCellStyleType == StyleType.MenuCellStyleType.KIDS,
            height = style.categoryListCellHeight,
            width = style.categoryListCellWidth
        )
    }

    /**
     * Each cell's index is its content's position, so an empty list yields no cells.
     */
    override fun getFreeCategories(htmlMenuContents: List<HTMLMenuContent>): List<UiState.TextCell> {
        return htmlMenuContents.mapIndexed { i, it ->
            htmlCell(i, it)
        }
    }

    /**
     * Nulls stay in place, so the result has one entry per banner and indices match input
     * positions. For example, [A without spot, B with spot, null] gives [cell A at index 0, null,
     * null].
     */
    override fun getPremiumCategories(adBanners: List<AdBannerModel?>): List<UiState.TextCell?> {
        // Banners that have a spot get no list cell
        return adBanners
            .map { banner ->
                if (banner?.spot != null) null
                else banner
            }
            .mapIndexed { i, banner ->
                banner?.let {
                    // The banner supplies its own background, icon, arrow and title; only the size
                    // comes from this factory.
                    UiState.TextCell(
                        index = i,
                        background = it.background,
                        icon = it.icon,
                        arrow = it.arrow,
                        attributedTitle = it.attributedTitle,
                        height = cellContainerHeight,
                        width = R.dimen.height_zero
                    )
                }
            }
    }

    /**
     * Always returns exactly one toolbar item at index 0, whose icon shows the sound on or off
     * state.
     */
    override fun getCategoriesByEnabled(enabled: Boolean): List<UiState.ToolbarItem> {
        return listOf(
            UiState.ToolbarItem(
                0,
                icon = when (enabled) {
                    true -> R.drawable.ic_volume_up_white_24dp
                    false -> R.drawable.ic_volume_off_white_24dp
                }
            )
        )
    }

    /**
     * Returns null for a null type, so the caller can skip the billing cell entirely.
     */
    override fun getProductPresenter(type: BillingProductType?): UiState.TextCell? {
        val t = type ?: return null
        return UiState.TextCell(
            background = style.billingCellBackground,
            icon = style.listBillingIcon,
            arrow = style.arrowIcon,
            attributedTitle = AttributedString.fromText(
                text = t.text,
                color = style.listBillingCellTextColor,
                fontSize = R.dimen.qk_small_textSize,
                isBold = true
            ),
            height = R.dimen.qk_menu_special_cell_layout_height,
            width = R.dimen.height_zero,
            margin = style.billingCellPadding
        )
    }


    /**
     * Builds one category cell per quiz category, indexed by its position in the subject's list.
     */
    override fun getCategoriesForSubject(subject: ISubject): List<UiState.CategoryCell> {
        return subject.quizCategories.mapIndexed { index, category ->
            createQuizCategoryCell(index, category)
        }
    }


    /**
     * Returns an empty list whenever the subject's gallery is disabled, whatever its gallery
     * categories hold.
     */
    override fun getLockedCategoriesForSubject(subject: ISubject): List<UiState.TextCell> {
        if (!subject.isGalleryEnabled) return emptyList()
        return subject.galleryQuizCategories.mapIndexed { index, category ->
            UiState.TextCell(
                index = index,
                background = style.galleryCellBackground,
                attributedTitle = AttributedString.fromText(
                    text = category.description,
                    color = R.color.qk_theme_black_text,
                    fontSize = R.dimen.qk_small_textSize,
                    isBold = true
                ),
                height = cellContainerHeight,
                width = style.categoryListCellWidth
            )
        }
    }


    /**
     * Cells are added in a fixed order: anki card, then bookmark, then test. Each keeps its fixed
     * index, so if only the test cell passes, the list holds one cell with index 2. The anki card
     * checks the isGalleryEnabled argument, not the subject's own flag. Bookmark and test cells
     * are both left out for a daimon subject.
     */
    override fun getCategoriesForSubjectFiltered(
        subject: ISubject,
        isGalleryEnabled: Boolean
    ): List<UiState.TextCell> {
        return buildList {

            if (isGalleryEnabled && features.isAnkiCardEnabled) {
                add(ankiCardCell())
            }

            if (features.bookmark && features.isBookmarkCellEnabled && !subject.isDaimon) {
                add(bookmarkCell(subject))
            }
            if (features.specialQuiz && features.isSpecialQuizCellEnabled && !subject.isDaimon) {
                add(testCell(subject))
            }
        }
    }

    /**
     * The single OK action uses the Cancel style and carries no callback, so it only dismisses the
     * dialog.
     */
    override fun createErrorDialog(): Dialog =
        Dialog(
            message = resource.getString(R.string.qk_feature_bookmarks_no_bookmarks_message),
            actions = listOf(
                Dialog.Action(resource.getString(R.string.qk_ok), Dialog.ActionStyle.Cancel, null),
            )
        )

    /**
     * The store button runs the given callback and the cancel button has none. The image is null
     * when the use case has no app-in-store type.
     */
    override fun createPurchaseDialog(action: () -> Unit): Dialog =
        Dialog(
            title = deepLinkUseCase.storeDialogTitle,
            message = deepLinkUseCase.storeDialogMessage,
            actions = listOf(
                Dialog.Action(
                    title = resource.getString(R.string.qk_store_dialog_button_title),
                    style = Dialog.ActionStyle.Default,
                    action = action
                ),
                Dialog.Action(
                    title = resource.getString(R.string.qk_cancel),
                    style = Dialog.ActionStyle.Cancel,
                    action = null
                )
            ),
            image = deepLinkUseCase.appInStoreType?.iconResId,
            description = deepLinkUseCase.storeDialogDescription
        )

    /**
     * If the style defines a cell background, that background is used and the category image
     * becomes the icon. Otherwise the category image is the background and the icon is null, so
     * the image never appears twice. The description and the gauge both use the cleared and total
     * counts: 3 cleared of 10 reads "3 / 10", and the gauge is filled 3 of 10.
     */
    fun createQuizCategoryCell(i: Int, category: IQuizCategory): UiState.CategoryCell {
        return UiState.CategoryCell(
            index = i,
            styleType = style.categoryListCellStyleType,
            background = style.categoryListCellBackground ?: category.imageResID,
            icon = if (style.categoryListCellBackground != null)
                category.imageResIDOrNull
            else
                null,
            attributedTitle = AttributedString.fromText(
                text = category.modifiedName,
                color = style.listCellTextColor,
                fontSize = if (category.modifiedName.contains("\n")) {
                    // A name with a line break takes two lines, so it gets the smaller text size
                    // to fit the cell.
                    R.dimen.qk_sss_textSize
                } else {
                    R.dimen.qk_small_textSize
                },
                isBold = true
            ),
            attributedDescription = AttributedString.fromText(
                text = "${category.clearedQuestionsCount} / ${category.questionsCount}",
                color = style.listCellTextColor,
                fontSize = style.listCellDescriptionSize,
                isBold = true
            ),
            gage = UiState.Gage(
                gageRatio = category.clearedQuestionsCount,
                gageMax = category.questionsCount,
                colorBar = style.categoryListBarRedID,
                colorBackground = style.categoryListBarGrayID
            ),
            isKids = features.isKidsEnabled() && style.categoryListCellStyleType == StyleType.MenuCellStyleType.KIDS,
            height = style.categoryListCellHeight,
            width = style.categoryListCellWidth
        )
    }
}
