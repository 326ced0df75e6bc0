/*
 * Turns model data for the subject-list menu into display items and dialogs: list cells for HTML
 * content, ad banners, the gallery, billing, extra features and subjects, plus a sound icon, a
 * store dialog and a course-choice dialog. Each method builds its result only from its arguments
 * and three injected sources: resource strings, style properties and deep-link store details. No
 * state is kept between calls. Sizes, colours and images are passed on as resource ids, not
 * resolved values, and callbacks handed in are stored in dialog actions to run only when tapped.
 */
package jp.co.renmeto.quiz_kit.view.menu.subjectlist.screen

import app.ui.helpers.AttributedString
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.data.AdBannerModel
import jp.co.renmeto.quiz_kit.model.entity.data.Dialog
import jp.co.renmeto.quiz_kit.model.entity.protocol.IStudyObject
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubject
import jp.co.renmeto.quiz_kit.model.entity.protocol.ISubjectGroup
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
 * Each dependency defaults to its shared instance, so a caller can pass substitutes through the
 * constructor.
 */
class SubjectListItemFactory(
    private val resource: ResourceGateway = ResourceGatewayImpl.shared,
    private val style: StylePropertyRepository = StylePropertyRepositoryImpl.shared,
    private val deepLinkUseCase: DeepLinkUseCase = DeepLinkUseCaseImpl.shared,
) : SubjectListScreen {

    /**
     * This is a dimension resource id, not a pixel size; the view layer resolves it.
     */
    private val quizCellContainerHeight: Int
        get() = R.dimen.qk_challenge_list_quiz_cell_container_layout_height

    /**
     * Only the id of the chosen study object reaches the caller's callback, never the object
     * itself.
     */
    private fun selectCourse(onSelectCourse: (String) -> Unit, studyObject: IStudyObject) =
        onSelectCourse(studyObject.id)

    /**
     * Produces one cell per content entry, in input order, with index equal to that entry's
     * position. An empty list gives no cells.
     */
    override fun getFreeSubjects(htmlMenuContents: List<HTMLMenuContent>): List<ListCellItem> =
        htmlMenuContents.mapIndexed { index, content ->
            ListCellItem(
                index = index,
                backgroundResId = R.drawable.qk_challenge_list_html_study_content_cell_background,
                imageResId = R.drawable.qk_challenge_list_html_study_content,
                arrowResId = style.arrowIcon,
                attributedTitle = AttributedString.fromText(
                    text = content.name,
                    color = R.color.qk_challenge_list_special_cell_text_color,
                    fontSize = R.dimen.qk_small_textSize,
                    isBold = true,
                ),
                layoutHeight = R.dimen.qk_menu_special_cell_layout_height,
                cellWidth = style.subjectListCellWidth
            )
        }

    /**
     * The result has the same length as the input, with null slots where no cell should be drawn.
     */
    override fun getPremiumSubjects(adBanners: List<AdBannerModel?>): List<ListCellItem?> {
        // A banner that has a spot, or is null already, becomes null here rather than being
        // removed. For [A(spot=null), B(spot=x), null] this gives [A, null, null], so positions
        // still match the input.
        val filteredAdBanners = adBanners.map { it.takeIf { ad -> ad?.spot == null } }
        // Index is the position in the original list, so a dropped banner leaves a gap; the
        // example above yields a cell with index 0 followed by two nulls.
        return filteredAdBanners.mapIndexed { index, ad ->
            if (ad == null) return@mapIndexed null
            ListCellItem(
                index = index,
                backgroundResId = ad.background,
                imageResId = ad.icon,
                arrowResId = ad.arrow,
                attributedTitle = ad.attributedTitle,
                layoutHeight = quizCellContainerHeight,
                cellWidth = R.dimen.height_zero
            )
        }
    }

    /**
     * Yields at most one cell. The gallery cell appears only when gallery is enabled and a gallery
     * category exists; otherwise the list is empty.
     */
    override fun getSubjectsForGroup(course: ISubjectGroup): List<ListCellItem> = listOfNotNull(
        if (course.isGalleryEnabled) course.galleryQuizCategory?.let { category ->
            ListCellItem(
                index = 0,
                attributedTitle = AttributedString.fromText(
                    text = category.description,
                    color = R.color.qk_gallery_cell_text_color,
                    fontSize = R.dimen.qk_small_textSize,
                    isBold = true,
                ),
                backgroundResId = style.galleryCellBackground,
                layoutHeight = quizCellContainerHeight,
                cellWidth = style.subjectListCellWidth
            )
        } else null
    )

    /**
     * Two buttons: the store button runs onTapStore and the cancel button has no action. The image
     * is set only when the deep-link use case reports a store type.
     */
    override fun createPurchaseDialog(onTapStore: () -> Unit): Dialog =
        Dialog(
            title = deepLinkUseCase.storeDialogTitle,
            message = deepLinkUseCase.storeDialogMessage,
            actions = listOf(
                Dialog.Action(
                    title = resource.getString(R.string.qk_store_dialog_button_title),
                    style = Dialog.ActionStyle.Default,
                    action = onTapStore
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
     * Always a single icon: volume-up when enabled, volume-off otherwise.
     */
    override fun getSubjectsByEnabled(enabled: Boolean): List<IconCellItem> = listOf(
        IconCellItem(
            index = 0,
            iconId = if (enabled) R.drawable.ic_volume_up_white_24dp else R.drawable.ic_volume_off_white_24dp
        )
    )

    override fun getProductPresenter(type: BillingProductType?): ListCellItem? {
        // With no product type there is no billing cell, and the caller gets null.
        type ?: return null
        return ListCellItem(
            backgroundResId = style.billingCellBackground,
            imageResId = style.listBillingIcon,
            arrowResId = style.arrowIcon,
            attributedTitle = AttributedString.fromText(
                text = type.text,
                color = style.listBillingCellTextColor,
                isBold = true,
                fontSize = R.dimen.qk_small_textSize
            ),
            cellPadding = style.billingCellPadding,
            layoutHeight = R.dimen.qk_menu_special_cell_layout_height,
            cellWidth = R.dimen.height_zero,
        )
    }

    /**
     * Builds zero, one or two cells, math first. Their indices are fixed at 0 and 1, so an
     * Anki-card cell shown alone sits at list position 0 but keeps index 1.
     */
    override fun getSubjectsByFlags(enabled: Boolean, showMath: Boolean, showAnkiCard: Boolean): List<ListCellItem> {
        val items = mutableListOf<ListCellItem>()
        if (showMath)
            items.add(
                ListCellItem(
                    index = 0,
                    backgroundResId = R.drawable.qk_study_subject_cell_background,
                    attributedTitle = AttributedString.fromText(
                        text = "数学検定について",
                        color = R.color.qk_gallery_cell_text_color,
                        isBold = true,
                        fontSize = R.dimen.qk_small_textSize
                    ),
                    layoutHeight = quizCellContainerHeight,
                )
            )
        // Unlike the math cell, this one also needs enabled to be true.
        if (enabled && showAnkiCard)
            items.add(
                ListCellItem(
                    index = 1,
                    attributedTitle = AttributedString.fromText(
                        text = resource.getString(R.string.qk_feature_ankicard_menu_name),
                        color = R.color.qk_challenge_list_special_cell_text_color,
                        fontSize = R.dimen.qk_small_textSize,
                        isBold = true,
                    ),
                    backgroundResId = R.drawable.qk_challenge_list_html_study_content_cell_background,
                    imageResId = R.drawable.qk_challenge_list_ankicard,
                    layoutHeight = quizCellContainerHeight
                )
            )
        return items
    }

    /**
     * If the style defines a shared cell background, it is used and the subject's optional image
     * goes in the centre; otherwise the subject image becomes the background and the centre stays
     * empty. A name containing a newline gets the smaller qk_sss_textSize. The description and
     * progress bar share the same counts, e.g. 3 cleared of 10 gives "3 / 10". The kids face shows
     * only when isKids is true and the style type is KIDS.
     */
    override fun getSubjectsFiltered(subjects: List<ISubject>, isKids: Boolean): List<SubjectCellItem> =
        subjects.mapIndexed { index, subject ->
            SubjectCellItem(
                index = index,
                style = style.subjectListCellStyleType,
                background = style.subjectListCellBackground ?: subject.imageResID,
                backgroundCenter = if (style.subjectListCellBackground != null) subject.imageResIDOrNull else null,
                attributedTitle = AttributedString.fromText(
                    text = subject.modifiedName,
                    color = style.listCellTextColor,
                    fontSize = if ("\n" in subject.modifiedName) R.dimen.qk_sss_textSize else R.dimen.qk_small_textSize,
                    isBold = true,
                ),
                attributedDescription = AttributedString.fromText(
                    text = "${subject.clearedQuestionsCount} / ${subject.questionsCount}",
                    color = style.listCellTextColor,
                    fontSize = style.listCellDescriptionSize,
                    isBold = true,
                ),
                progressItem = ProgressItem(
                    cleared = subject.clearedQuestionsCount,
                    questions = subject.questionsCount,
                    barRedID = style.subjectListBarRedID,
                    barGrayID = style.subjectListBarGrayID
                ),
                isKidsFace = isKids && style.subjectListCellStyleType == StyleType.MenuCellStyleType.KIDS,
                layoutHeight = style.subjectListCellHeight,
                cellWidth = style.subjectListCellWidth,
            )
        }

    /**
     * One action per course, in course order. A cancel action is appended only when some course is
     * already selected, so with selectedId null the dialog offers no cancel button.
     */
    override fun createSearchDialog(
        courses: List<IStudyObject>,
        selectedId: String?,
        onSelectCourse: (String) -> Unit
    ): Dialog {
        val title = resource.getString(R.string.qk_select_textbook)
        val message = resource.getString(R.string.qk_select_textbook_msg)
        val actions = courses.map {
            // The course whose id equals selectedId is marked with a check: id "a", name "X" gives
            // "✔︎ X", while other names appear unchanged.
            Dialog.Action(
                title = "" + (if (it.id == selectedId) "✔︎ " else "") + it.name,
                style = Dialog.ActionStyle.Default,
            ) {
                // The tap reports this course's id through the caller's onSelectCourse.
                selectCourse(onSelectCourse, it)
            }
        } + if (selectedId != null) listOf(
            Dialog.Action(
                title = resource.getString(R.string.qk_cancel),
                style = Dialog.ActionStyle.Cancel,
                action = null
            )
        ) else listOf()
        return Dialog(
            title = title,
            message = message,
            actions = actions
        )
    }
}
