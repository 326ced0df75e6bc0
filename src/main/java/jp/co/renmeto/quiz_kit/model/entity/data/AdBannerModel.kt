/*
 * Describes one advertising banner cell: title styling, drawable and dimension resource IDs, an ad
 * spot, a click action and its placement. The styled title is built from the title fields, and
 * locationPath joins the screen's location with TOP or BOTTOM.
 */
package jp.co.renmeto.quiz_kit.model.entity.data

import app.ui.helpers.AttributedString
import app.ui.helpers.AttributedStringPart
import jp.co.renmeto.app_kit.ad.AdSpot
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.type.ScreenType

data class AdBannerModel(
    val title: String = "",
    val textColor: Int? = null,
    val textColorString: String = "",
    val textSize: Int? = null,
    val icon: Int? = null,
    val background: Int = R.drawable.qk_challenge_list_ad_cell_background,
    val arrow: Int? = null,
    val marginLeftRightResId: Int = R.dimen.qk_challenge_list_quiz_cell_layout_margin_zero,
    val marginTopResId: Int = R.dimen.qk_challenge_list_quiz_cell_layout_margin_zero,
    val spot: AdSpot? = null,
    val action: () -> Unit = { },
    val location: Location = Location.TOP,
    val screen: ScreenType = ScreenType.Top
) {
    enum class Location(val value: String) {
        TOP("top"),
        BOTTOM("bottom")
    }
    // Declared in the body, so it is left out of equals and the copy parameters, but each copy
    // rebuilds it from the new title fields.
    val attributedTitle = AttributedString(listOf(AttributedStringPart(title, textColor, textSize, true)))

    val locationPath: String get() = "${screen.getLocation()}/${location.value}"
}
