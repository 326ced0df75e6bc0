/*
 * Supplies the UI's styling values: strings, drawable, color and dimension resource IDs, pixel
 * sizes and layout IDs. It reads them from Android resources, the configured StyleType and its
 * style. Subject and category list values are chosen by whether the model reports images on their
 * top screens. Nearly every value is computed once, in declaration order, while the object is
 * built; only tripsTriangleImage is looked up again on each read. The default arguments read
 * application-wide singletons, so building an instance, including shared, needs
 * QuizApplication.instance and AppRegistry to be set up first.
 */
package jp.co.renmeto.quiz_kit.model.infrastructure.repository

import android.content.res.Resources
import config.AppConfig
import config.FeatureFlags
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.entity.study.SubjectGroup
import jp.co.renmeto.quiz_kit.model.entity.type.StyleType

/**
 * Each dependency defaults to an application-wide singleton; passing other values makes every
 * derived property use those instead.
 */
class StylePropertyRepositoryImpl(
    private val resources: Resources = QuizApplication.instance.applicationContext.resources,
    private val packageName: String = QuizApplication.instance.applicationContext.packageName,
    private val features: FeatureFlags = AppConfig.shared,
    private val styleType: StyleType = AppRegistry.styleType,
    private val model: Model = AppRegistry.model
) : StylePropertyRepository {
    companion object {
        /**
         * Built when the class is first initialized, so the defaults must already be usable at
         * that moment.
         */
        val shared = StylePropertyRepositoryImpl()
    }

    /**
     * Both capacity checks are passed straight to the current style with their arguments
     * unchanged.
     */
    override fun canAddMoreAppsOnStudyGroupFor(subjectGroup: SubjectGroup, isTop: Boolean): Boolean =
        styleType.style.canAddMoreAppsOnStudyGroupFor(subjectGroup, isTop)

    override fun canAddMoreAppsOnStudySubjectFor(subject: Subject, isTop: Boolean): Boolean =
        styleType.style.canAddMoreAppsOnStudySubjectFor(subject, isTop)

    override val appName: String = resources.getString(R.string.qk_app_name)

    /**
     * Read once at construction. When true, goToTopText, retryText and nextText are all null,
     * leaving only the image resources for the buttons.
     */
    private val actionButtonHasOnlyImage = resources.getBoolean(R.bool.qk_challenge_result_action_button_has_only_image)

    /**
     * Must stay below actionButtonHasOnlyImage: Kotlin runs initializers top to bottom, so an
     * earlier line would read the flag's default false and always load the text.
     */
    override val goToTopText = if (actionButtonHasOnlyImage) null else resources.getString(R.string.qk_goto_top)

    override val retryText = if (actionButtonHasOnlyImage) null else resources.getString(R.string.qk_retry)

    /**
     * The condition is written inverted, but the outcome matches the two properties above: text
     * only when the flag is false.
     */
    override val nextText = if (!actionButtonHasOnlyImage) resources.getString(R.string.qk_next) else null

    override val goToTopImage = R.drawable.qk_challenge_result_button_goto_top

    override val retryImage = R.drawable.qk_challenge_result_button_retry

    override val nextImage = R.drawable.qk_challenge_result_button_next

    override val resultBackground = R.drawable.qk_challenge_result_background

    override val actionButtonBackground = R.drawable.qk_challenge_result_button_background

    override val bookmarkOnIcon = R.drawable.qk_challenge_question_bookmark_on

    override val bookmarkOffIcon = R.drawable.qk_challenge_question_bookmark_off

    override val answerMaruIcon = R.drawable.qk_challenge_result_answer_maru

    override val answerBatsuIcon = R.drawable.qk_challenge_result_answer_batsu

    override val answerSankakuIcon = R.drawable.qk_challenge_result_answer_sankaku

    override val answerTimeoverIcon = R.drawable.qk_challenge_result_answer_timeover

    override val nextArrowIcon = R.drawable.ic_arrow_forward_black_24dp

    override val tripsTriangleImage: Int?
        get() {
            // getIdentifier returns 0 when no drawable has this name in the package. That 0 is
            // mapped to null, so callers can tell the image is absent. This lookup is repeated on
            // every read.
            val id = resources.getIdentifier("qk_trips_triangle", "drawable", packageName)
            return if (id != 0) id else null
        }

    override val premiumIcon: Int? = styleType.premiumIcon

    override val actionButtonTextColor = R.color.qk_challenge_result_action_button_text_color

    override val menuBackgroundColor = R.color.qk_theme_menu_background

    /**
     * getDimension resolves the dimension to pixels for the current display as a Float, unlike
     * listHeight and similar properties, which hold resource IDs.
     */
    override val resultCellHeight = resources.getDimension(R.dimen.qk_question_row_layout_height)

    override val resultCellFontSize = resources.getDimension(R.dimen.qk_question_cell_bookmark_layout_width)

    override val smallTextSize = resources.getDimension(R.dimen.qk_ss_textSize)

    override val se = styleType.style.selectStudyObjectResID()

    override val quizSE = styleType.style.selectQuizResID()

    /**
     * Both entries are dimension resource IDs, horizontal padding first and vertical second.
     */
    override val listPadding = Pair(R.dimen.qk_study_grid_padding_h, R.dimen.qk_study_grid_padding_v)

    /**
     * Only the SHOOTER style pads billing cells, reusing the horizontal list padding; every other
     * style uses R.dimen.zero.
     */
    override val billingCellPadding = if (styleType == StyleType.SHOOTER) listPadding.first else R.dimen.zero

    override val cellSpace = styleType.cellSpace

    override val listHeight = R.dimen.qk_study_grid_height

    override val listBillingIcon = styleType.billingIcon

    override val galleryCellBackground = styleType.galleryBackground

    override val billingCellBackground = styleType.billingCellBackground

    override val arrowIcon = styleType.arrowIcon

    override val listCellDescriptionSize = styleType.listCellDescriptionSize

    override val listBillingCellTextColor = styleType.listBillingCellTextColor

    override val listCellTextColor = styleType.listCellTextColor

    override val challengeListSpecialCellTextColor = styleType.challengeListSpecialCellTextColor

    /**
     * Both flags are copied from the model at construction, so a later change in the model does
     * not alter any list property derived from them.
     */
    private val subjectsTopHasImage = model.subjectsTopHasImage

    private val categoriesTopHasImage = model.categoriesTopHasImage

    override val specialCellLockFunctionIsEnabled = styleType.specialCellLockFunctionIsEnabled

    override val subjectListColumn= styleType.listColumn(subjectsTopHasImage)

    /**
     * features.isBackgroundEnabled() is also evaluated only once, here and for the category
     * background.
     */
    override val subjectListBackground = styleType.subjectListBackground(subjectsTopHasImage, features.isBackgroundEnabled())

    override val subjectListCellBackground = styleType.subjectListCellBackground(subjectsTopHasImage)

    override val subjectListCellHeight = styleType.cellHeightID(subjectsTopHasImage)

    override val subjectListCellWidth = styleType.cellWidthID(subjectsTopHasImage)

    override val subjectListCellStyleType = styleType.cellStyleType(subjectsTopHasImage)

    /**
     * When the style supplies no bar drawable (null), the shared red default is used; the gray bar
     * below follows the same pattern.
     */
    override val subjectListBarRedID = styleType.barRedID(subjectsTopHasImage)  ?: R.drawable.qk_study_object_cell_bar_red

    override val subjectListBarGrayID = styleType.barGrayID(subjectsTopHasImage) ?: R.drawable.qk_study_object_cell_bar_grey

    override val categoryListColumn = styleType.listColumn(categoriesTopHasImage)

    override val categoryListBackground = styleType.categoryListBackground(categoriesTopHasImage, features.isBackgroundEnabled())

    override val categoryListCellBackground = styleType.categoryListCellBackground(categoriesTopHasImage)

    /**
     * Same resource as bookmarkOnIcon, which must be declared above this line to be initialized in
     * time.
     */
    override val categoryListBookmarkCellIcon = bookmarkOnIcon

    override val categoryListCellHeight = styleType.cellHeightID(categoriesTopHasImage)

    override val categoryListCellWidth = styleType.cellWidthID(categoriesTopHasImage)

    override val categoryListSpecialCellHasIcon = styleType.categoryListSpecialCellHasIcon

    override val specialCellBackground = styleType.specialCellBackground ?: R.drawable.qk_study_subject_cell_background

    override val categoryListSpecialCellTextColor = styleType.categoryListSpecialCellTextColor

    /**
     * Two-step fallback: styleType.grayoutImage, otherwise specialCellBackground, which itself
     * falls back to qk_study_subject_cell_background when the style gives none.
     */
    override val grayoutImage = styleType.grayoutImage ?: specialCellBackground

    override val categoryListCellStyleType = styleType.cellStyleType(categoriesTopHasImage)

    override val categoryListBarRedID = styleType.barRedID(categoriesTopHasImage)  ?: R.drawable.qk_study_object_cell_bar_red

    override val categoryListBarGrayID = styleType.barGrayID(categoriesTopHasImage) ?: R.drawable.qk_study_object_cell_bar_grey

    override val challengeListCellHeight = R.dimen.qk_challenge_list_quiz_cell_container_layout_height

    /**
     * Both native-ad properties are layout resource IDs supplied by the current style.
     */
    override val nativeAd = styleType.style.drillMenuCellNativeAdLayoutResID()

    override val subjectNativeAd = styleType.style.drillMenuCellNativeAdSubjectLayoutResID()

}
