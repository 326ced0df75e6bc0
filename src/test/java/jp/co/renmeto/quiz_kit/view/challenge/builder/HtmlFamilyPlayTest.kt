package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.widget.Button
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.ScreenDriver.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Quiz play of the HTML family: each type's quiz (test data tc_types / tc_q, two
 * questions "1+1" and "2+2") is answered right, then wrong, and ends on the result screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class HtmlFamilyPlayTest {

    /** The test data is the Japanese data (no _en twins); the next tests get Robolectric's default locale back. */
    @After fun restoreLocale() = Locale.setDefault(Locale.US)

    /** Answers 2 (right) and 1 (wrong); checks what the question, the answer pane and the end show. */
    private fun playRightThenWrong(type: String, answerShows: String) {
        // answerShows is the text the answer pane must hold after the right tap.
        val play = QuizPlay(type)
        val buttons = views(play.root) { it is Button && it.isShown }
        // Every shown button must have a nonzero size; the message lists the sizes by type.
        assertTrue(type + buttons.map { "${it.width}x${it.height}" }, buttons.isNotEmpty() && buttons.all { it.width > 0 && it.height > 0 })
        assertTrue(play.webTexts().any { it.contains("<b>1+1</b>?") })
        play.tapChoice("2")
        assertTrue(play.webTexts().joinToString().contains(answerShows))
        play.tapNext()
        // After next, the second question's page is the one shown.
        assertTrue(play.webTexts().any { it.contains("<b>2+2</b>?") })
        play.tapChoice("1")
        play.tapNext()
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), play.activity.challengeResolver.challenge.userAnswers.map { it.answerKind })
        assertTrue(play.resultScreenShown)
    }

    /**
     * HTMLMC marks the chosen answer with the maru class; the other types are only checked for the
     * answer "2".
     */
    @Test fun htmlmc() = playRightThenWrong("HTMLMC", "qk_answer_maru\">2<")
    @Test fun htmlmcSimple() = playRightThenWrong("HTMLMCSimple", "2")
    @Test fun htmlmcHtmlChoice() = playRightThenWrong("HTMLMCHTMLChoice", "2")
    @Test fun koreanWord() = playRightThenWrong("KoreanWord", "2")
    @Test fun chineseWord() = playRightThenWrong("ChineseWord", "2")
    /**
     * MathJaxMC shows the right answer after a label.
     */
    @Test fun mathJaxMc() = playRightThenWrong("MathJaxMC", "正解：2")
}
