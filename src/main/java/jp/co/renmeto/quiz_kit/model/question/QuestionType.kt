package jp.co.renmeto.quiz_kit.model.question

/**
 * The kind of question content of a category or question (CSV column). An unknown or blank value
 * is NONE.
 */
enum class QuestionType {
    NONE,
    WORD,
    WRITING,
    DESCRIPTION_L,
    DESCRIPTION_LL;

    val romajiLowerValue: String
        get() = name.lowercase()

    companion object {
        fun createFromCSVString(value: String): QuestionType {
            return entries.firstOrNull { it.romajiLowerValue == value.trim().lowercase() } ?: NONE
        }
    }
}
