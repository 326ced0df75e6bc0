package jp.co.renmeto.quiz_kit.model.question

/**
 * Whether the text is non-empty and made of kanji only (Han ideographs and the repeat mark 々).
 */
fun isKanji(text: String): Boolean =
    text.isNotEmpty() && text.all { it == '々' || Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }

fun String.isKanji(): Boolean = isKanji(this)
