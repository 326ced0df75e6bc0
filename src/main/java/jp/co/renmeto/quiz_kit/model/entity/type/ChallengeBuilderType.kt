/*
 * Maps each challenge builder name used in CSV data to an enum constant, with two flags that mark
 * question-and-answer builders and composed-screen builders. Lookup goes through the companion:
 * fromCsvString compares the string with each constant's className, and requireFromCsvString turns
 * a miss into an exception.
 */
package jp.co.renmeto.quiz_kit.model.entity.type

/**
 * className must equal the CSV text exactly, including case. Both flags default to false, so only
 * BARA_BARA_KANJI, MACHIGAI_KANJI, TEGAKI_MUSHIKUI_KANJI and QA set isQA, and only WRITING sets
 * isComposedScreen.
 */
enum class ChallengeBuilderType(val className: String, val isComposedScreen: Boolean = false, val isQA: Boolean = false) {

    MC("MC"),
    MC2("MC2"),
    MC3("MC3"),
    MC5("MC5"),
    MC2_CHAR1("MC2Char1"),
    MC_BALANCE_SHEET("MCBalanceSheet"),
    HANPUKUN_MC("HanpukunMC"),
    BUTTON("Button"),
    BUTTON_FLEXIBLE("ButtonFlexible"),
    BUTTON_KANJI_YOMI("ButtonKanjiYomi"),
    KANJI_YOMI("KanjiYomi"),
    KANJI_YOMI_MANUAL("KanjiYomiManual"),
    KANBUN("Kanbun"),
    BARA_BARA_KANJI("BaraBaraKanji", isQA = true), 
    GOJI_TEISEI("GojiTeisei"),
    KANJI_KAKI("KanjiKaki"),
    KANJI_KAKI_MANUAL("KanjiKakiManual"),
    KANJI_KAKI_NAZORI("KanjiKakiNazori"),
    KANJI_KAKI_PRIMARY("KanjiKakiPrimary"), 
    MACHIGAI_KANJI("MachigaiKanji", isQA = true),
    TEGAKI_MUSHIKUI_KANJI("TegakiMushikuiKanji", isQA = true),
    SHIKAKU("Shikaku"),
    SHIKAKU_VERTICAL("ShikakuVertical"),
    SHIKAKU_MATHJAX("ShikakuMathJax"),
    SHIKAKU_BOKI_SHIWAKE("ShikakuBokiShiwake"),
    SHIKAKU_BOKI_BALANCE_SHEET("ShikakuBokiBalanceSheet"),
    SHIKAKU_MOSHI("ShikakuMoshi"),
    SHOOTER_MC("ShooterMC"),
    SHOOTER_MC_LONG("ShooterMCLong"),
    SHOOTER_BUTTON("ShooterButton"),
    HTMLMC("HTMLMC"),
    HTMLMC_SIMPLE("HTMLMCSimple"),
    HTMLMC_HTML_CHOICE("HTMLMCHTMLChoice"),
    HTML_CARD_DRILL("HTMLCardDrill"),
    DAIMON_HTMLMC("DaimonHTMLMC"),
    DAIMON_HTMLMC_SPLIT("DaimonHTMLMCSplit"), 
    DAIMON_SHIWAKE_BOKI("DaimonShiwakeBoki"), 
	NINJA_QA("NinjaQA"),
	SHURIKEN("Shuriken"),
	SHURIKEN_MC("ShurikenMC"),
    EIKAIWA_TEIBAN("EikaiwaTeiban"),
    EIKAIWA_NATIVE("EikaiwaNative"),
    EIKAIWA_LISTENING("EikaiwaListening"),
    CHUKAIWA_SEIJYO("ChukaiwaSeijyo"),
    KOREAN_WORD("KoreanWord"),
    CHINESE_WORD("ChineseWord"),
	CARD_DRILL("CardDrill"),
    DRILL_PROGRAMMING("DrillProgramming"),
    MATHJAX_MC("MathJaxMC"),
    EISAKUBUN("Eisakubun"),
    GTEC_WRITING("GTECWriting"),
    GTEC_SPEAKING("GTECSpeaking"),
    QA("QA", isQA = true),
    SENGOKU_BUSYO("SengokuBusyo"),
    WRITING("Writing", isComposedScreen = true), 
    MOCK("Mock"),
    /**
     * The lone semicolon ends the constant list, which Kotlin requires before the companion
     * object.
     */
    ;

    /**
     * Lookup uses exact equality, and every className is distinct, so the result does not depend
     * on declaration order. For example "MC2" gives MC2, not MC. "mc2" or " MC2" gives null, or an
     * IllegalArgumentException from requireFromCsvString.
     */
    companion object {
        /**
         * CSVに記載された文字列からEnumへ変換
         */
        fun fromCsvString(csvString: String): ChallengeBuilderType? = entries.firstOrNull { it.className == csvString }
        
        /**
         * CSVに記載された文字列からEnumへ変換（nullの場合はエラー）
         */
        fun requireFromCsvString(csvString: String): ChallengeBuilderType =
            fromCsvString(csvString) ?: throw IllegalArgumentException("Unknown ChallengeBuilder class name: $csvString")
    }
}
