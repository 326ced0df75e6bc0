package jp.co.renmeto.quiz_kit.model.entity.type

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.style.TextAlign
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.style.Style
import jp.co.renmeto.quiz_kit.style.FlatStyle

/**
 * The app's look, chosen by the id in R.string.qk_style_class_name (the ids of StyleModuleType).
 * Only the flat styles have a Style class in this build; the others fail when their style is read.
 */
enum class StyleType(val module: StyleModuleType) {
    /**
     * The entry names are not the ids: both fromValue and isFlat go by module.id.
     */
    BASIC(StyleModuleType.BASIC),
    NINJA(StyleModuleType.NINJA),
    HANPUKUN(StyleModuleType.HANPUKUN),
    TRIPS(StyleModuleType.TRIPS),
    MENKYO(StyleModuleType.MENKYO),
    FLAT_BLUE(StyleModuleType.FLAT_BLUE),
    FLAT_GREEN(StyleModuleType.FLAT_GREEN),
    FLAT_NAVY(StyleModuleType.FLAT_NAVY),
    FLAT_RED(StyleModuleType.FLAT_RED),
    FLAT_YELLOW(StyleModuleType.FLAT_YELLOW),
    FLAT_GG(StyleModuleType.FLAT_GG),
    FLAT_GREEN_MANUAL(StyleModuleType.FLAT_GREEN_MANUAL),
    SHOOTER(StyleModuleType.SHOOTER),
    SHOOTER_GG(StyleModuleType.SHOOTER_GG),
    QA(StyleModuleType.QA),
    NEKO(StyleModuleType.NEKO),
    FLAT_MATH_JAX(StyleModuleType.FLAT_MATH_JAX),
    TRIPS_PRACTICE(StyleModuleType.TRIPS_PRACTICE),
    BASIC_HANPUKUN(StyleModuleType.BASIC_HANPUKUN);

    /**
     * How a menu cell lays out its title, gauge and caption; the rates are fractions of the cell
     * width (top, bottom, spacing, gauge) or height (left, right).
     */
    enum class MenuCellStyleType(
        val paddingRate: Rect,
        val spacingRate: Float,
        val gageHeightRate: Float,
        val shouldShowTitle: Boolean,
        val alignment: TextAlign,
    ) {
        /**
         * Rect takes left, top, right, bottom, so every side is 5%.
         */
        DEFAULT(Rect(0.05f, 0.05f, 0.05f, 0.05f), 0.02f, 0.03f, true, TextAlign.Center),
        KIDS(Rect(0.1f, 0.1f, 0.1f, 0.1f), 0.03f, 0.05f, true, TextAlign.Center),
    }

    val id: String get() = module.id

    /**
     * Flat means the module id begins with "flat_".
     */
    val isFlat: Boolean get() = id.startsWith("flat_")

    /**
     * The error is thrown on the first read, not when the enum is created. A failed lazy value
     * throws again on every later read. The cell background and bar methods below read style, so
     * they throw for a style that is not flat.
     */
    val style: Style by lazy {
        if (isFlat) FlatStyle() else error("Style '$id' has no Style class in this build")
    }

    /**
     * Only flat styles have a premium icon; the billing icon is the same one.
     */
    val premiumIcon: Int? get() = if (isFlat) R.drawable.qk_challenge_list_premium_menu else null

    val billingIcon: Int? get() = premiumIcon

    /**
     * The first resource id is the left and right margin, the second the top margin.
     */
    val cellSpace: Pair<Int, Int>
        get() = Pair(
            R.dimen.qk_style_basic_study_object_cell_layout_marginLeftRight,
            R.dimen.qk_style_basic_study_object_cell_layout_marginTop
        )

    val galleryBackground: Int get() = R.drawable.qk_gallery_question_cell_background

    // The same background DefaultStyle gives its billing product cell.
    val billingCellBackground: Int get() = R.drawable.qk_study_subject_cell_background

    val arrowIcon: Int? get() = R.drawable.ic_arrow_forward_black_24dp

    val listCellDescriptionSize: Int get() = R.dimen.qk_ss_textSize

    val listBillingCellTextColor: Int get() = R.color.qk_challenge_list_billing_item_cell_text_color

    val listCellTextColor: Int get() = R.color.qk_theme_text_color

    val challengeListSpecialCellTextColor: Int get() = R.color.qk_challenge_list_special_cell_text_color

    val categoryListSpecialCellTextColor: Int get() = R.color.qk_challenge_list_special_cell_text_color

    val specialCellLockFunctionIsEnabled: Boolean get() = true

    val categoryListSpecialCellHasIcon: Boolean get() = true

    // Null lets the repository fall back to the subject cell background.
    val specialCellBackground: Int? get() = null

    val grayoutImage: Int? get() = R.drawable.grayout

    /**
     * Two columns when the cells have images, one otherwise.
     */
    fun listColumn(hasImage: Boolean): Int = if (hasImage) 2 else 1

    /**
     * With images, an animated background (a base and two moving layers) when backgrounds are
     * enabled, else the still image background; without images the plain study background.
     */
    fun subjectListBackground(hasImage: Boolean, isBackgroundEnabled: Boolean): List<Int> = when {
        // The base background comes first, then the two moving layers.
        hasImage && isBackgroundEnabled -> listOf(
            R.drawable.qk_study_subject_background,
            R.drawable.qk_study_subject_background_animation_1,
            R.drawable.qk_study_subject_background_animation_2,
        )
        hasImage -> listOf(R.drawable.qk_study_has_image_background)
        else -> listOf(R.drawable.qk_study_background)
    }

    /**
     * The category list uses exactly the subject list backgrounds.
     */
    fun categoryListBackground(hasImage: Boolean, isBackgroundEnabled: Boolean): List<Int> =
        subjectListBackground(hasImage, isBackgroundEnabled)

    fun subjectListCellBackground(hasImage: Boolean): Int? =
        if (hasImage) style.subjectCellHasImageBackground else style.subjectCellBackground

    fun categoryListCellBackground(hasImage: Boolean): Int? =
        if (hasImage) style.categoryCellHasImageBackground else style.categoryCellBackground

    fun cellHeightID(hasImage: Boolean): Int =
        if (hasImage) R.dimen.qk_study_grid_cell_height else R.dimen.qk_style_basic_study_object_cell_all_layout_height

    fun cellWidthID(hasImage: Boolean): Int = R.dimen.width_zero

    /**
     * hasImage is ignored: this always returns DEFAULT and never KIDS.
     */
    fun cellStyleType(hasImage: Boolean): MenuCellStyleType = MenuCellStyleType.DEFAULT

    fun barRedID(hasImage: Boolean): Int? = if (hasImage) style.barHasImageRedID else style.barRedID

    fun barGrayID(hasImage: Boolean): Int? = if (hasImage) style.barHasImageGrayID else style.barGrayID

    companion object {
        /**
         * Null for an id that names no style.
         */
        fun fromValue(value: String): StyleType? = entries.firstOrNull { it.id == value }
    }
}
