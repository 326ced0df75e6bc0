package jp.co.renmeto.quiz_kit.view.challenge

import android.view.View
import jp.co.renmeto.quiz_kit.model.entity.type.ChallengeBuilderType
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.find
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.AnswerBoardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Typed answers: categories of td_typed, each played from its quiz cell's launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class TypedAnswerChallengeTest {

    private fun type(board: AnswerBoardView, chars: String) {
        for (c in chars) (board.inputButtons.first { it.buttonTitle == c.toString() && it.outputButton == null } as View)
            .also { assertTrue("key $c is ${it.width}x${it.height}", it.width > 0 && it.height > 0) }.performClick()
        idle(1500)
    }

    /**
     * The first question typed right; on the second a wrong word only clears the board, and the
     * pass item (答え) gives it up. Each shows its result, and the challenge ends on the result
     * screen with one of two right.
     */
    private fun playWithTheAnswerBoard(name: String) {
        val activity = start(category("td_typed", name))
        val root = activity.window.decorView
        val challenge = activity.challengeResolver.challenge
        val board = find(root, AnswerBoardView::class.java)!!
        assertTrue(name, texts(root).contains(board.question!!.description))
        type(board, board.question!!.plainAnswer)
        assertEquals(name, listOf(AnswerKind.MARU), challenge.userAnswers.map { it.answerKind })
        assertTrue(name, activity.questionResultViewHolder!!.view!!.isShown)
        next(root)
        val second = board.question!!
        type(board, second.choices[0].first { it !in second.plainAnswer } + second.plainAnswer.drop(1))
        assertEquals(name, listOf(AnswerKind.MARU), challenge.userAnswers.map { it.answerKind })
        assertTrue(name, board.outputButtons.all { it.inputButton == null })
        tap(root, "答え")
        idle(1500)
        assertTrue(name, activity.questionResultViewHolder!!.view!!.isShown)
        next(root)
        idle(3000)
        assertEquals(name, listOf(AnswerKind.MARU, AnswerKind.TIMEOVER), challenge.userAnswers.map { it.answerKind })
        assertEquals(name, 1, challenge.result!!.maruCount)
        assertTrue(name + texts(root), texts(root).containsAll(listOf("結果", "もう一度")))
    }

    @Test
    fun answerBoardTypesAreAnsweredRightAndWrongAndEndWithTheirScore() {
        listOf("Button", "ButtonFlexible", "ChukaiwaSeijyo", "GTECWriting").forEach { playWithTheAnswerBoard(it) }
    }

    @Test
    fun aPlacedKeyThatANewQuestionLeavesWithoutTitleFreesItsSlot() {
        val activity = start(category("td_typed", "Button"))
        val board = find(activity.window.decorView, AnswerBoardView::class.java)!!
        type(board, board.question!!.plainAnswer.take(1))
        val key = board.inputButtons.first { it.outputButton != null }
        // setQuestionWithChallenge gives the keys past the new question's candidates no title
        key.buttonTitle = ""
        assertEquals(null, key.outputButton)
        assertTrue(board.outputButtons.all { it.inputButton == null })
    }

    @Test
    fun kanjiReadingTypesAreAnsweredRightAndWrongAndEndWithTheirScore() {
        // The app's style (FlatStyle) plays KanjiYomi categories as ButtonKanjiYomi.
        assertEquals(ChallengeBuilderType.BUTTON_KANJI_YOMI, category("td_typed", "KanjiYomi").challengeType)
        listOf("ButtonKanjiYomi", "Shuriken", "KanjiYomi", "Kanbun").forEach { playWithTheAnswerBoard(it) }
        // KanjiYomiManual: the reader marks himself (読めた / 読めなかった); the result shows the
        // reading after the word that description2 marks in the sentence.
        val activity = start(category("td_typed", "KanjiYomiManual"))
        val root = activity.window.decorView
        val first = activity.challengeResolver.challenge.currentQuestion.plainAnswer
        tap(root, "読めた")
        idle(1500)
        val reading = mapOf("int" to "型（int）の名前は？", "bool" to "真偽（bool）の型は？").getValue(first)
        assertTrue(texts(root).toString(), texts(root).contains(reading))
        next(root)
        tap(root, "読めなかった")
        idle(1500)
        next(root)
        idle(3000)
        val challenge = activity.challengeResolver.challenge
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), challenge.userAnswers.map { it.answerKind })
        assertTrue(texts(root).contains("結果"))
    }
}
