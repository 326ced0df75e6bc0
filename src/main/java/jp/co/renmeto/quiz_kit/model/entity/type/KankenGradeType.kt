/*
 * Lists the kanji test grades from lowest to highest. Each grade has a numeric id, a Japanese
 * grade label and a matching school level.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class KankenGradeType(
    val id: Int
) {
    /**
     * ids run from 1 to 13 in declaration order, so TEN is 1 and PRO is 13.
     */
    TEN(1),
    NINE(2),
    EIGHT(3),
    SEVEN(4),
    SIX(5),
    FIVE(6),
    FOUR(7),
    THREE(8),
    PRE_TWO(9),
    TWO(10),
    PRE_ONE(11),
    ONE(12),
    PRO(13);

    companion object {
        /**
         * Holds entries as a list in declaration order, from TEN to PRO.
         */
        val allValues = KankenGradeType.entries.toList()
    }

    val description: String
        get() = when (this) {
            TEN -> "10級"
            NINE -> "9級"
            EIGHT -> "8級"
            SEVEN -> "7級"
            SIX -> "6級"
            FIVE -> "5級"
            FOUR -> "4級"
            THREE -> "3級"
            PRE_TWO -> "準2級"
            TWO -> "2級"
            PRE_ONE -> "準1級"
            ONE -> "1級"
            PRO -> "対象外"
        }

    val gradeOfSchool: String
        get() = when (this) {
            TEN -> "小学校1年"
            NINE -> "小学校2年"
            EIGHT -> "小学校3年"
            SEVEN -> "小学校4年"
            SIX -> "小学校5年"
            FIVE -> "小学校6年"
            // Several grades share one school level, so FOUR and THREE both map to junior high
            // school, and gradeOfSchool cannot be reversed to a single grade.
            FOUR, THREE -> "中学校"
            PRE_TWO, TWO -> "高校"
            PRE_ONE, ONE, PRO -> "大学・一般"
        }
}
