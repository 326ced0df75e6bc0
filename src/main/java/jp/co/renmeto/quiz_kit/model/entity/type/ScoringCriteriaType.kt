/*
 * Names the writing scoring criteria by raw string keys and derives from each key the kind of
 * question it scores.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class ScoringCriteriaType(val rawValue: String) {
    EssayG3("essay_g3"),
    EssayGS2("essay_gs2"),
    EssayGS2Plus("essay_gs2plus"),
    EssayG2("essay_g2"),
    EmailG3("email_g3"),
    EmailGS2("email_gs2"),
    SummaryGS2Plus("summary_gs2plus"),
    SummaryG2("summary_g2");

    companion object {
        fun fromValue(rawValue: String): ScoringCriteriaType? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }

    /**
     * Computed on each access by searching rawValue for a substring; for example "summary_gs2plus"
     * contains "summary" and gives Summary.
     */
    val questionType: QuestionType
        get() = QuestionType.fromValue(rawValue)

    enum class QuestionType(val rawValue: String) {
        Essay("essay"),
        Email("email"),
        Summary("summary");

        companion object {
            fun fromValue(value: String): QuestionType {
                // Checks run in the order essay, email, summary, and a value that matches none
                // falls back to Essay, so this never returns null.
                return when {
                    value.contains("essay") -> Essay
                    value.contains("email") -> Email
                    value.contains("summary") -> Summary
                    else -> Essay // Fallback
                }
            }
        }
    }

}
