package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.choices
import jp.co.renmeto.quiz_kit.view.ScreenDriver.composeTexts
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each multiple-choice type played to its end from a test category (raw tb_mc, Japanese data
 * files): its choices show, a right and a wrong answer each give their result, and the challenge
 * ends with half the score.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class MultipleChoiceTypesTest {

    /**
     * choiceCount is checked per type; pass overlay = false for a type that shows no result
     * overlay.
     */
    private fun play(name: String, choiceCount: Int, overlay: Boolean = true) {
        val a = start(category("tb_mc", name))
        // The type name is the assertion message, so a failure names the type.
        assertEquals(name, choiceCount, choices(a).size)
        val result = a.findViewById<View>(R.id.qk_challenge_question_result_main)
        // First right, then wrong, so every type ends with 1 of 2 right.
        for (right in listOf(true, false)) {
            answer(a, right)
            if (overlay) assertEquals(name, View.VISIBLE, result.visibility)
            next(a)
        }
        val r = a.challengeResolver.challenge.result!!
        // 1 of 2 right gives 50 points.
        assertEquals(name, 50L, r.score.toLong())
        assertEquals(name, 2, r.level)
        assertEquals(name, listOf("トップへ", "もう一度", "次へ", "結果"), composeTexts(a.composeView!!))
    }

    @Test
    fun fourChoiceAndMaruBatsuForms() {
        play("4択", 4)
        play("反復くん", 4)
        play("まるばつ", 2)
    }

    @Test
    fun otherChoiceCounts() {
        play("2択", 2)
        play("2択1文字", 2)
        play("5択", 5)
        play("貸借対照表", 6)
    }

    /** Eisakubun goes on to the next question by itself, without a result overlay. */
    @Test
    fun eisakubunGoesOnByItself() = play("英作文", 2, overlay = false)
}
