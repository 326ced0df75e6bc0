/*
 * Kanji-writing question that reads extra columns 36 to 40 and works out where the furigana sits
 * from columns 2 and 3 during construction. Column 3 holds the furigana, optionally followed by
 * '_' and a location-length pair. Subclasses may override the three furigana properties.
 */
package jp.co.renmeto.quiz_kit.model.question

import app.util.getOrEmpty
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

open class KanjiKakiQuestion(quizCategory: QuizCategory, csvArray: Array<String>) : Question(quizCategory, csvArray) {

    val kunyomi: String? = csvArray.getOrEmpty(36)
    val onyomi: String? = csvArray.getOrEmpty(37)
    /**
     * ';' separates groups and ':' separates integers, and non-numeric pieces are dropped, so
     * '1:2;x' gives [[1,2],[]].
     */
    val kakusu: List<List<Int>>? = csvArray.getOrEmpty(38).split(";").map { s ->
        s.split(":").mapNotNull { e -> e.toIntOrNull() }
    }
    val jyukugo: String? = csvArray.getOrEmpty(39)
    val busyu: String? = csvArray.getOrEmpty(40)

    /**
     * Index of the first '●' in the description, or -1 if there is none.
     */
    val anaIchi: Int by lazy { description.indexOf("●") } // 穴

    open var furiganaLength: Int = 0
    open var furiganaLocation: Int = 0
    open var furigana: String = ""

    init {
        val myKanjis = csvArray.getOrEmpty(2)
        val myKanaInfo = csvArray.getOrEmpty(3)
        // A blank column 2 means no furigana, marked by location -1.
        if (myKanjis.isBlank()) {
            furigana = ""
            furiganaLocation = -1
            furiganaLength = 0
        } else {
            val idx = myKanaInfo.indexOf("_")
            // Without '_', the whole of column 3 is the furigana, placed at the '●' with length 1.
            if (idx == -1) {
                furigana = myKanaInfo
                furiganaLocation = anaIchi
                furiganaLength = 1
            } else {
                furigana = myKanaInfo.substring(0, idx)
                if (idx < myKanaInfo.length) {
                    val tmp = myKanaInfo.substring(idx+1)
                    val aTmp = tmp.split("-".toRegex()).toTypedArray()
                    // For example, 'かん_2-1' gives furigana 'かん', location 2 and length 1; any
                    // other number of '-' parts falls back to location 0 and the furigana's
                    // length.
                    if (aTmp.size != 2) {
                        furiganaLocation = 0
                        furiganaLength = furigana.length
                    } else {
                        furiganaLocation = Integer.valueOf(aTmp[0])
                        furiganaLength = Integer.valueOf(aTmp[1])
                    }
                } else {
                    furiganaLocation = 0
                    furiganaLength = furigana.length
                }
            }
        }
    }

    /**
     * Each ';'-separated part of plainAnswer becomes one entry.
     */
    override val answerArray: List<String> get() = plainAnswer.split(";")
}
