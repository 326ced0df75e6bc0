package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.widget.Button
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.ScreenDriver.views
import jp.co.renmeto.quiz_kit.view.common.component.FlashingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Quiz play of the certification family from test data tc_types / tc_q: right
 * answer, wrong answer, result screen. The description renders the question index itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class CertificationPlayTest {

    /** The test data is the Japanese data (no _en twins); the next tests get Robolectric's default locale back. */
    @After fun restoreLocale() = Locale.setDefault(Locale.US)

    /**
     * Answers "2" (right) on the first of two questions and "1" (wrong) on the second, then checks
     * layout, pages, marks and the end.
     */
    private fun playRightThenWrong(type: String) {
        val play = QuizPlay(type)
        val buttons = views(play.root) { it is Button && it.isShown }
        // Every shown button must have been laid out with a nonzero size; the message lists the
        // sizes by type.
        assertTrue(type + buttons.map { "${it.width}x${it.height}" }, buttons.isNotEmpty() && buttons.all { it.width > 0 && it.height > 0 })
        // The page renders the index "1 / 2" in its own qk_question_index element.
        assertTrue(play.webTexts().any { it.contains("qk_question_index\">1 / 2<") && it.contains("<b>1+1</b>?") })
        play.tapChoice("2")
        // The answer pane marks the tapped choice with the maru class.
        assertTrue(play.webTexts().joinToString().contains("qk_answer_maru\">2<"))
        play.tapNext()
        play.tapChoice("1")
        assertTrue(play.webTexts().joinToString().contains("qk_answer_batsu\">1<"))
        play.tapNext()
        // Kinds are listed in the order the questions were answered.
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), play.activity.challengeResolver.challenge.userAnswers.map { it.answerKind })
        assertTrue(play.resultScreenShown)
    }

    @Test fun shikaku() = playRightThenWrong("Shikaku")
    @Test fun shikakuVertical() = playRightThenWrong("ShikakuVertical")
    @Test fun shikakuMathJax() = playRightThenWrong("ShikakuMathJax")

    @Test
    fun shikakuBokiBalanceSheet() {
        val play = QuizPlay("ShikakuBokiBalanceSheet")
        // Six shown buttons with text are the balance sheet's choices; buttons with empty text are
        // not counted.
        assertEquals(6, views(play.root) { it is Button && it.isShown && it.text.isNotEmpty() }.size)
        // The first choice is the right answer and the second the wrong one, matching the kinds
        // asserted below.
        play.tapChoice("資産")
        play.tapNext()
        play.tapChoice("費用")
        play.tapNext()
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), play.activity.challengeResolver.challenge.userAnswers.map { it.answerKind })
        assertTrue(play.resultScreenShown)
    }

    /** Journal entries (tenki form: one select per question, as the app's parser reads them); the second button starts the input again. */
    @Test
    fun shikakuBokiShiwake() {
        val play = QuizPlay("ShikakuBokiShiwake")
        val answer = { views(play.root) { it is FlashingButton && it.isShown } }
        play.selectOnEachPage()
        // Starting over hides the answer button until a choice is made on each page again.
        play.tapChoice("もう一度")
        assertTrue(answer().isEmpty())
        play.selectOnEachPage()
        answer().single().performClick()
        // One JSON per page, in page order; the same items are right for the first question and
        // wrong for the second.
        play.returnUserInputs("""{"type":"tenki","items":["資産"]}""", """{"type":"tenki","items":["資産"]}""")
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), play.activity.challengeResolver.challenge.userAnswers.map { it.answerKind })
        assertTrue(play.resultScreenShown)
    }
}
