package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.entity.study.Subject
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.ShikakuBokiShiwakeQuestionUserAnswer
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rules that turn a daimon page's collected inputs into answers: radio values are indexes
 * into the sub-question's choices, and journal-entry (tenki) selects are checked one by one
 * against the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class HtmlMcUserInputsTest {

    /** The test data is the Japanese data (no _en twins); the next tests get Robolectric's default locale back. */
    @After fun restoreLocale() = java.util.Locale.setDefault(java.util.Locale.US)

    /**
     * Builds the tc_types subject directly and takes the loaded questions of the category with the
     * type's name.
     */
    private fun questions(type: String): List<Question> =
        Subject(QuizApplication.self, "tc_types", "T", "", "", 0).quizCategories.first { it.name == type }.questions.loadedQuestions

    @Test
    fun radioValuesPickTheChoiceAndAnythingElseIsTimeOver() {
        val qs = questions("DaimonHTMLMC")
        // tq1 "1" picks choice index 1, whose text "3" is wrong; an empty tq2 is TIMEOVER with
        // empty input.
        val answers = RadioUserAnswersMaker.instance.parseChoices(qs, """{"tq1":"1","tq2":""}""")
        assertEquals(listOf(AnswerKind.BATSU, AnswerKind.TIMEOVER), answers.map { it.answerKind })
        assertEquals(listOf("3", ""), answers.map { it.userInput })
        // A value that is not a number answers nothing; a sub-question left out of the page's inputs is an error.
        assertEquals(AnswerKind.TIMEOVER, RadioUserAnswersMaker.instance.parseChoices(qs, """{"tq1":"x","tq2":"0"}""")[0].answerKind)
        assertThrows(JSONException::class.java) { RadioUserAnswersMaker.instance.parseChoices(qs, """{"tq1":"0"}""") }
    }

    @Test
    fun tenkiSelectsAreMarkedAgainstTheAnswerInTheQuestionsTable() {
        // The second sub-question, whose right answer is the item given in the right case below.
        val q = questions("DaimonShiwakeBoki")[1]
        val holder = HtmlMcJavascriptGeneratorHolder.instance
        val right = holder.parseChoices(listOf(q), """{"type":"tenki","items":["負債"]}""").single() as ShikakuBokiShiwakeQuestionUserAnswer
        assertEquals(AnswerKind.MARU, right.answerKind)
        // The answer table shows each right item in its own cell.
        assertTrue(right.htmlTableAnswer.contains("<td>負債</td>"))
        val wrong = holder.parseChoices(listOf(q), """{"type":"tenki","items":["資産"]}""").single() as ShikakuBokiShiwakeQuestionUserAnswer
        assertEquals(AnswerKind.BATSU, wrong.answerKind)
        // A wrong item is wrapped in the span with the wrong class.
        assertTrue(wrong.htmlTableUserInput.contains("<span class='shikaku_shiwakeboki_wrong'>資産</span>"))
        // One select per answer, and one sub-question per page.
        assertThrows(IllegalStateException::class.java) { holder.parseChoices(listOf(q), """{"type":"tenki","items":[]}""") }
        assertThrows(IllegalArgumentException::class.java) { holder.parseChoices(questions("DaimonShiwakeBoki"), """{"type":"tenki","items":["負債"]}""") }
    }
}
