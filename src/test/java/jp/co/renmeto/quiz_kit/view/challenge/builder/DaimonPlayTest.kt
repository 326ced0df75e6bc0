package jp.co.renmeto.quiz_kit.view.challenge.builder

import android.view.View
import jp.co.renmeto.quiz_kit.R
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
 * Quiz play of the multi-question HTML types: the whole quiz is one page of
 * sub-questions; the done button collects the page's inputs and answers all sub-questions at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class DaimonPlayTest {

    /** The test data is the Japanese data (no _en twins); the next tests get Robolectric's default locale back. */
    @After fun restoreLocale() = Locale.setDefault(Locale.US)

    /**
     * Answer kinds in the order they were recorded.
     */
    private fun kinds(play: QuizPlay) = play.activity.challengeResolver.challenge.userAnswers.map { it.answerKind }

    @Test
    fun daimonHtmlmc() {
        val play = QuizPlay("DaimonHTMLMC")
        // One page holds both sub-questions: the first one's text and the second one's radio group
        // tq2.
        assertTrue(play.webTexts().any { it.contains("<b>1+1</b>?") && it.contains("name=\"tq2\"") })
        play.activity.findViewById<View>(R.id.qk_challenge_daimon_html_mc_question_done).performClick()
        // Radio values are indexes into the choices: "0" is right for tq1 and "2" is wrong for
        // tq2.
        play.returnUserInputs("""{"tq1":"0","tq2":"2"}""")
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), kinds(play))
        assertTrue(play.resultScreenShown)
    }

    /**
     * Split types put one sub-question on each page; inputs holds one JSON per page, in page
     * order.
     */
    private fun playSplit(type: String, vararg inputs: String) {
        val play = QuizPlay(type)
        // Each page shows its own sub-question's selects (tapping one tells appHandler); the page above shows none.
        if (type == "DaimonShiwakeBoki") assertEquals(listOf(true, true), play.webTexts().filter { "<select" in it }.map { "<select onclick=" in it })
        play.selectOnEachPage()
        // There is exactly one FlashingButton once every page has a selection.
        views(play.root) { it is FlashingButton && it.isShown }.single().performClick()
        play.returnUserInputs(*inputs)
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), kinds(play))
        assertTrue(play.resultScreenShown)
    }

    @Test fun daimonHtmlmcSplit() = playSplit("DaimonHTMLMCSplit", """{"tq1":"0"}""", """{"tq2":"2"}""")

    @Test fun daimonShiwakeBoki() = playSplit("DaimonShiwakeBoki", """{"type":"tenki","items":["資産"]}""", """{"type":"tenki","items":["資産"]}""")
}
