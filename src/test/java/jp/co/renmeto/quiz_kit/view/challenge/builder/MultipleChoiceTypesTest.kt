package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.View
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.challenge.ChallengePlay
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

    private val categories = ChallengePlay.mcTestCategories()

    private fun play(name: String, choices: Int, overlay: Boolean = true) {
        val category: QuizCategory = categories.first { it.name == name }
        val a = ChallengePlay.launch(category.quizzes[0])
        assertEquals(name, choices, ChallengePlay.choices(a).size)
        val result = a.findViewById<View>(R.id.qk_challenge_question_result_main)
        for (right in listOf(true, false)) {
            ChallengePlay.answer(a, right)
            if (overlay) assertEquals(name, View.VISIBLE, result.visibility)
            ChallengePlay.next(a)
        }
        val r = a.challengeResolver.challenge.result!!
        assertEquals(name, 50L, r.score.toLong())
        assertEquals(name, 2, r.level)
        assertEquals(name, listOf("トップへ", "もう一度", "次へ", "結果"), ChallengePlay.composeTexts(a))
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
