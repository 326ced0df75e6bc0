/*
 * Holds styled text as an ordered list of parts, with factories that wrap one part;
 * toAnnotatedString renders the parts in this order.
 */
package app.ui.helpers

data class AttributedString(
    val parts: List<AttributedStringPart>
) {
    companion object {
        fun fromPart(part: AttributedStringPart): AttributedString {
            return AttributedString(listOf(part))
        }

        /**
         * color and fontSize are resource ids, not literal values, and are stored as colorResId
         * and textSizeResId.
         */
        fun fromText(
            text: String,
            color: Int? = null,
            fontSize: Int? = null,
            isBold: Boolean = false,
            opacity: Float = 1f
        ): AttributedString {
            return fromPart(
                AttributedStringPart(
                    text = text,
                    colorResId = color,
                    textSizeResId = fontSize,
                    isBold = isBold,
                    opacity = opacity
                )
            )
        }
    }
}
