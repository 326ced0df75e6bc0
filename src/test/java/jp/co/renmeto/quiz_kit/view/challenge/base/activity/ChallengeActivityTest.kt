/*
 * Robolectric tests of the challenge activity on the app's own DrillProgramming categories, looked
 * up in AppRegistry.model and played through the ScreenDriver helpers answer, next, choices and
 * question. One test plays a quiz from its list cell to the end, checking the question index, the
 * result icon's drawable, the answer text, the score interstitial and the Compose end buttons. The
 * other checks that a second tap on the same question records nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.view.ScreenDriver.answer
import jp.co.renmeto.quiz_kit.view.ScreenDriver.choices
import jp.co.renmeto.quiz_kit.view.ScreenDriver.composeTexts
import jp.co.renmeto.quiz_kit.view.ScreenDriver.idle
import jp.co.renmeto.quiz_kit.view.ScreenDriver.launchStarted
import jp.co.renmeto.quiz_kit.view.ScreenDriver.next
import jp.co.renmeto.quiz_kit.view.ScreenDriver.openList
import jp.co.renmeto.quiz_kit.view.ScreenDriver.question
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChallengeActivityTest {

    /**
     * Throws if the activity has no view with that id.
     */
    private fun text(a: ChallengeActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The app's own DrillProgramming quiz, started from its cell in the challenge list: 3 choices, a right and a wrong answer with their results, the end with its score. */
    @Test
    fun drillProgrammingQuizIsPlayedToItsEnd() {
        val category = AppRegistry.model.findQuizCategoryByID("drillprogramming_1_1")!!
        // Opens the category's list and taps its first quiz by name; launchStarted then returns
        // the activity started by that tap.
        tap(openList(category), category.quizzes[0].name)
        val a = launchStarted() as ComposableChallengeActivity
        // Index text is current question number, slash, question count.
        assertEquals("1 / 3", text(a, R.id.qk_challenge_question_index))
        assertEquals(3, choices(a).size)
        val icon = a.findViewById<View>(R.id.qk_challenge_question_result_icon)

        answer(a, true)
        assertEquals(View.VISIBLE, icon.visibility)
        // Robolectric records the resource id a drawable was created from, so the icon is compared
        // by id, not by image.
        assertEquals(R.drawable.qk_answer_maru, shadowOf((icon as ImageView).drawable).createdFromResId)
        val rightAnswer = question(a).answer
        assertTrue(text(a, R.id.qk_challenge_answer_text).contains(rightAnswer))
        next(a)
        assertEquals("2 / 3", text(a, R.id.qk_challenge_question_index))

        answer(a, false)
        // The same icon view is reused for the next question and now shows the batsu drawable.
        assertEquals(R.drawable.qk_answer_batsu, shadowOf(icon.drawable).createdFromResId)
        next(a)
        answer(a, true)
        next(a)

        // 2 of 3 right: the result interstitial and the result screen
        val interstitial = a.supportFragmentManager.findFragmentByTag("resultInterstitial")!!.requireView()
        // 2 right of 3 is 66.7 percent, shown as 67点.
        assertEquals("67点", interstitial.findViewById<TextView>(R.id.qk_challenge_result_interstitial_challenge_result_score).text.toString())
        // The end buttons must show in exactly this order.
        assertEquals(listOf("トップへ", "もう一度", "次へ", "結果"), composeTexts(a.composeView!!))
    }

    /** A second tap after the answer (or on another choice) records nothing more. */
    @Test
    fun onlyTheFirstTapOfAQuestionCounts() {
        val a = start(AppRegistry.model.findQuizCategoryByID("drillprogramming_1_2")!!)
        val choices = choices(a)
        val q = question(a)
        // The wrong choice is clicked first, so the recorded answer is BATSU, and the right click
        // after it adds nothing.
        choices.first { it.text.toString() != q.answer }.performClick()
        choices.first { it.text.toString() == q.answer }.performClick()
        // Idles so any queued handling of the second click has run before the answers are counted.
        idle()
        assertEquals(1, a.challengeResolver.challenge.userAnswers.size)
        assertEquals(AnswerKind.BATSU, a.challengeResolver.challenge.userAnswers[0].answerKind)
    }
}
