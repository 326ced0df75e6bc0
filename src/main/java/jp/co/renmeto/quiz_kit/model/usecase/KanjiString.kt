package jp.co.renmeto.quiz_kit.model.usecase

/**
 * True when the text is not empty and every character is a kanji (a CJK ideograph or the
 * repetition mark 々).
 */
fun isKanji(string: String): Boolean = string.isKanji()

/**
 * Without its own JVM name this would clash with the top-level isKanji(String).
 */
@JvmName("isKanjiText")
fun String.isKanji(): Boolean = isNotEmpty() && all {
    // Each UTF-16 char is checked alone, so a kanji written as a surrogate pair fails.
    it == '々' || Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN
}
