/*
 * Enum of handwriting-recognition modes, each pairing an int code and a '|'-joined CSV name with a
 * dictionary name and an hwrMode value. Two lookups map a CSV string or an int back to a mode, and
 * both return KANJI1 when nothing matches.
 */
package jp.co.renmeto.quiz_kit.model.question

/** data columns
 * 0 intValue
 * 1 romajiValue
 * 2 dictionaryName
 * 3 hwrMode
 */
enum class KanjiMode(val intValue: Int, val romajiValue: String, val dictionaryName: String, val hwrMode: Short) {
    KANJI1(0, "KANJI1", "all2_u", 0x0400),
    /**
     * 0x0c00 is 3072, which is KANJI1's 0x0400 (1024) plus 2048.
     */
    KANJI1_KANJI2(1, "KANJI1|KANJI2", "all2_u", 0x0c00),
    ALLKANJI(2, "KANJI1|KANJI2|KANJI3|KANJI4", "kanji_jis_u", 3456),
    KYOIKU(3, "KYOIKU", "kanji_1026_u", 8191),
    HIRAGANA(4, "HIRAGANA", "hira_u", 16),
    KATAKANA(5, "KATAKANA", "kata_u", 32),
    NUMBER(6, "NUMBER", "alnum_u", 2),
    /**
     * 3120 is 3072 + 16 + 32, which combines the hwrMode values of KANJI1_KANJI2, HIRAGANA and
     * KATAKANA, matching its CSV name.
     */
    KANJI1_KANJI2_HIRAGANA_KATAKANA(7, "KANJI1|KANJI2|HIRAGANA|KATAKANA", "all2_u", 3120);

    companion object {
        /**
         * The match is exact and case-sensitive, so 'KANJI2|KANJI1' or 'kanji1' returns KANJI1.
         */
        @JvmStatic fun createFromCSVString(value: String):KanjiMode {
            if (value == KANJI1.romajiValue)
                return KANJI1
            if  (value == KANJI1_KANJI2.romajiValue)
                return KANJI1_KANJI2
            if  (value == ALLKANJI.romajiValue)
                return ALLKANJI
            if  (value == KYOIKU.romajiValue)
                return KYOIKU
            if  (value == HIRAGANA.romajiValue)
                return HIRAGANA
            if  (value == KATAKANA.romajiValue)
                return KATAKANA
            if  (value == NUMBER.romajiValue)
                return NUMBER
            if  (value == KANJI1_KANJI2_HIRAGANA_KATAKANA.romajiValue)
                return KANJI1_KANJI2_HIRAGANA_KATAKANA
            // Any unrecognized string, including an empty one, falls back to KANJI1.
            return KANJI1
        }

        /**
         * Overloads the enum's valueOf by Int; any code outside 0 to 7, e.g. 9, returns KANJI1.
         */
        fun valueOf(i: Int):KanjiMode {
            if (i == KANJI1.intValue)
                return KANJI1
            if  (i == KANJI1_KANJI2.intValue)
                return KANJI1_KANJI2
            if  (i == ALLKANJI.intValue)
                return ALLKANJI
            if  (i == KYOIKU.intValue)
                return KYOIKU
            if  (i == HIRAGANA.intValue)
                return HIRAGANA
            if  (i == KATAKANA.intValue)
                return KATAKANA
            if  (i == NUMBER.intValue)
                return NUMBER
            if  (i == KANJI1_KANJI2_HIRAGANA_KATAKANA.intValue)
                return KANJI1_KANJI2_HIRAGANA_KATAKANA
            return KANJI1
        }

    }
}
