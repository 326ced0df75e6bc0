/*
 * Enumerates app screens by a string id equal to the constant name. fromValue matches ids
 * case-sensitively and returns null when none matches, and getLocation gives each screen's path
 * segment.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

enum class ScreenType(val id: String) {
    Top("Top"),
    SubjectList("SubjectList"),
    CategoryList("CategoryList"),
    ChallengeList("ChallengeList"),
    ;

    fun getLocation(): String {
        return when (this) {
            // Top maps to an empty segment, unlike the other screens.
            Top -> {
                ""
            }

            SubjectList -> {
                "subject_list"
            }

            CategoryList -> {
                "category_list"
            }

            ChallengeList -> {
                "challenge_list"
            }
        }
    }

    companion object {
        fun fromValue(id: String): ScreenType? {
            return entries.find { it.id == id }
        }
    }
}
