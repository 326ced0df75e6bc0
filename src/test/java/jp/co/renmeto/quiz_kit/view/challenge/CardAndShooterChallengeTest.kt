/*
 * Robolectric tests that start td_games categories through ScreenDriver and play them by taps,
 * touches and key clicks, then check the recorded AnswerKind list and the texts of the result
 * screen. Every play keeps the same order: answer or pass, idle so the question's result shows,
 * next, and after the last question idle(3000) before reading the result screen. The games' clock
 * runs on wall time, so letTimeRunOut sleeps the real thread instead of only idling the looper.
 */
package jp.co.renmeto.quiz_kit.view.challenge

import android.view.View
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.find
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import jp.co.renmeto.quiz_kit.view.ScreenDriver.textView
import jp.co.renmeto.quiz_kit.view.ScreenDriver.texts
import jp.co.renmeto.quiz_kit.view.ScreenDriver.touch
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ComposableChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.button.AnswerBoardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Card drills and games: categories of td_games, each played from its quiz cell's launch. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class CardAndShooterChallengeTest {

    /**
     * Reads the live challenge, so each call returns whatever question is current after the latest
     * next; the cast throws if the current question is not a Question.
     */
    private fun ComposableChallengeActivity.question() = challengeResolver.challenge.currentQuestion as Question
    /**
     * One AnswerKind per recorded answer, in the order the answers were given.
     */
    private fun ComposableChallengeActivity.answers() = challengeResolver.challenge.userAnswers.map { it.answerKind }

    /** The challenge clock counts wall time (6 s in td_games) on its own thread. */
    private fun letTimeRunOut() {
        // 6600 ms is the 6 s limit plus a 600 ms margin; idle(500) then runs the main looper so
        // the screen catches up with the expiry.
        Thread.sleep(6600)
        idle(500)
    }

    @Test
    fun cardDrillsShowEachAnswerOnTheAnswerItemToTheEnd() {
        // All three card types are played the same way; the name goes into each assertion message
        // to show which type failed.
        for (name in listOf("CardDrill", "HTMLCardDrill", "EikaiwaTeiban")) {
            val activity = start(category("td_games", name))
            val root = activity.window.decorView
            // Both questions are passed with 答え instead of answered, so the result view must show
            // without any answer being judged.
            repeat(2) {
                tap(root, "答え")
                idle(1500)
                assertTrue(name, activity.questionResultViewHolder!!.view!!.isShown)
                next(root)
            }
            // A question passed with 答え is recorded as TIMEOVER, not BATSU.
            idle(3000)
            assertEquals(name, listOf(AnswerKind.TIMEOVER, AnswerKind.TIMEOVER), activity.answers())
            assertTrue(name + texts(root), texts(root).containsAll(listOf("結果", "もう一度")))
        }
    }

    @Test
    fun shootersTakeARightTapAWrongTapAndATimeOut() {
        /** After the second answer: the third question times out and the result shows. */
        fun timeOutTheThirdQuestion(activity: ComposableChallengeActivity, root: View) {
            // Lets the second question's result show, moves to the third, lets its clock expire,
            // then leaves its result; the list must then hold exactly one MARU, one BATSU and one
            // TIMEOVER.
            idle(1500)
            next(root)
            letTimeRunOut()
            next(root)
            idle(3000)
            assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU, AnswerKind.TIMEOVER), activity.answers())
            assertTrue(texts(root).contains("結果"))
        }
        // ShooterMC: choices fly in; a wrong tap counts once the right one is tapped after it.
        var activity = start(category("td_games", "ShooterMC"))
        var root = activity.window.decorView
        // The choice is found by its text, but the touch goes to the text's parent view.
        touch(textView(root, activity.question().plainAnswer)!!.parent as View)
        idle(1500)
        next(root)
        val q = activity.question()
        // The wrong choice is the first choice that differs from plainAnswer; it is recorded as
        // BATSU only once the right choice is touched on the next line.
        touch(textView(root, q.choices.first { it != q.plainAnswer })!!.parent as View)
        touch(textView(root, q.plainAnswer)!!.parent as View)
        timeOutTheThirdQuestion(activity, root)

        // ShooterMCLong: choice buttons.
        activity = start(category("td_games", "ShooterMCLong"))
        root = activity.window.decorView
        // ShooterMCLong takes a plain click on the choice's text view.
        textView(root, activity.question().plainAnswer)!!.performClick()
        idle(1500)
        next(root)
        // A single wrong click is enough here to record BATSU.
        textView(root, activity.question().choices.first { it != activity.question().plainAnswer })!!.performClick()
        timeOutTheThirdQuestion(activity, root)

        // ShooterButton: scattered character buttons; a wrong word ends the question (the clock's
        // time-out is the one above).
        activity = start(category("td_games", "ShooterButton"))
        root = activity.window.decorView
        val board = find(root, AnswerBoardView::class.java)!!
        fun type(chars: String) {
            // Takes the first key with the character's title that is not yet placed (outputButton
            // == null), so a repeated character uses a second key; a key with zero width or height
            // fails the assertion instead of being clicked.
            for (c in chars) (board.inputButtons.first { it.buttonTitle == c.toString() && it.outputButton == null } as View)
                .also { assertTrue("key $c is ${it.width}x${it.height}", it.width > 0 && it.height > 0) }.performClick()
            idle(1500)
        }
        type(activity.question().plainAnswer)
        next(root)
        val second = activity.question()
        // The wrong word keeps the answer's length but swaps its first character for the first
        // character of choices[0] not in the answer: answer "cat", choices[0] "dog" gives "dat".
        type(second.choices[0].first { it !in second.plainAnswer } + second.plainAnswer.drop(1))
        next(root)
        idle(3000)
        // Only two answers are recorded; the result screen follows next on the second question.
        assertEquals(listOf(AnswerKind.MARU, AnswerKind.BATSU), activity.answers())
        assertTrue(texts(root).contains("結果"))
    }
}
