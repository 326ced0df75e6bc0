package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * Where the user sorted a card: not yet, remembered, or not remembered. rawValue is the label of
 * the filter button; the saved form is the lower-case name.
 */
enum class AnkicardStatus(val rawValue: String) {
    UNCHALLENGED("未分類"),
    CLEARED("覚えた"),
    UNCLEARED("まだ");

    companion object {
        /**
         * Case-insensitive: "cleared" and "CLEARED" both match. An unknown name gives null.
         */
        fun fromCaseName(name: String): AnkicardStatus? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
