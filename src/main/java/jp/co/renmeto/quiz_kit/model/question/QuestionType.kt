package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.R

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

    /**
     * The form used in the CSV column.
     */
    val romajiLowerValue: String
        get() = name.lowercase()

    /** Long question texts (description types): smaller text, scrollable. */
    val isDescription: Boolean
        get() = this == DESCRIPTION_L || this == DESCRIPTION_LL

    /** Size, gravity and share of the width (percent) of the question text, and size of the answer text. */
    val textSizeResID: Int
        get() = if (isDescription) R.dimen.qk_small_textSize else R.dimen.qk_normal_textSize
    val textGravityResID: Int
        get() = if (isDescription) R.integer.qk_challenge_question_description_text_gravity else R.integer.qk_challenge_question_word_text_gravity
    val textQuotaResID: Int
        get() = if (isDescription) R.integer.qk_challenge_question_description_text_quota else R.integer.qk_challenge_question_word_text_quota
    /**
     * The answer text is small for every type.
     */
    val answerTextSizeResID: Int
        get() = R.dimen.qk_small_textSize

    companion object {
        fun createFromCSVString(value: String): QuestionType {
            // Matching trims and ignores case, so " Word " gives WORD; blank or unknown text gives
            // NONE.
            return entries.firstOrNull { it.romajiLowerValue == value.trim().lowercase() } ?: NONE
        }
    }
}
