package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * One flash card: its text in parts (plain text, and the hidden part that the user recalls), an
 * optional image (0: none) and the status the user sorted it into.
 */
class Ankicard(
    val id: String,
    val number: Int,
    val category: AnkicardCategory,
    val descriptionParts: List<DescriptionPart>,
    val imageResID: Int,
    var status: AnkicardStatus,
) {
    enum class DescriptionPartType { Text, Hidden }

    class DescriptionPart(val type: DescriptionPartType, val text: String)

    /**
     * 0 is the no-image value; any other id counts as an image.
     */
    val hasImage: Boolean get() = imageResID != 0
}
