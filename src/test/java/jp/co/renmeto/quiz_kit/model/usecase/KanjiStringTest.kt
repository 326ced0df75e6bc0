/*
 * Checks that isKanji, as extension and as function, is true only for non-empty text made wholly
 * of kanji.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KanjiStringTest {

    @Test
    fun kanjiTextIsAllKanji() {
        assertTrue("漢字".isKanji())
        assertTrue(isKanji("人々"))
        assertFalse("かんじ".isKanji())
        assertFalse("漢字テスト".isKanji())
        assertFalse("".isKanji())
    }
}
