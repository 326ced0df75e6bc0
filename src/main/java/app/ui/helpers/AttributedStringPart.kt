/*
 * One styled run of text; null resource ids leave color or size unspecified.
 */
package app.ui.helpers

data class AttributedStringPart(
    val text: String,
    val colorResId: Int? = null,
    val textSizeResId: Int? = null,
    val isBold: Boolean = false,
    val opacity: Float = 1f
)
