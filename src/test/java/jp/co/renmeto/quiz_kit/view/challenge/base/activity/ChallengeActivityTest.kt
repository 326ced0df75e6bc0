package jp.co.renmeto.quiz_kit.view.challenge.base.activity

import android.view.View
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.ChallengePlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeActivityTest {

    private fun text(a: ChallengeActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The app's own DrillProgramming quiz, started from its cell in the challenge list: 3 choices, a right and a wrong answer with their results, the end with its score. */
    @Test
    fun drillProgrammingQuizIsPlayedToItsEnd() {
        val category = AppRegistry.model.findQuizCategoryByID("drillprogramming_1_1")!!
        val a = ChallengePlay.launchFromChallengeList(category, category.quizzes[0].name)
        assertEquals("1 / 3", text(a, R.id.qk_challenge_question_index))
        assertEquals(3, ChallengePlay.choices(a).size)
        val icon = a.findViewById<View>(R.id.qk_challenge_question_result_icon)

        ChallengePlay.answer(a, true)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(R.drawable.qk_answer_maru, org.robolectric.Shadows.shadowOf((icon as android.widget.ImageView).drawable).createdFromResId)
        val answer = ChallengePlay.question(a).answer
        assertTrue(text(a, R.id.qk_challenge_answer_text).contains(answer))
        ChallengePlay.next(a)
        assertEquals("2 / 3", text(a, R.id.qk_challenge_question_index))

        ChallengePlay.answer(a, false)
        assertEquals(R.drawable.qk_answer_batsu, org.robolectric.Shadows.shadowOf(icon.drawable).createdFromResId)
        ChallengePlay.next(a)
        ChallengePlay.answer(a, true)
        ChallengePlay.next(a)

        // 2 of 3 right: the result interstitial and the result screen
        val interstitial = a.supportFragmentManager.findFragmentByTag("resultInterstitial")!!.requireView()
        assertEquals("67点", interstitial.findViewById<TextView>(R.id.qk_challenge_result_interstitial_challenge_result_score).text.toString())
        assertEquals(listOf("トップへ", "もう一度", "次へ", "結果"), ChallengePlay.composeTexts(a as ComposableChallengeActivity))
    }

    /** A second tap after the answer (or on another choice) records nothing more. */
    @Test
    fun onlyTheFirstTapOfAQuestionCounts() {
        val a = ChallengePlay.launch(AppRegistry.model.findQuizCategoryByID("drillprogramming_1_2")!!.quizzes[0])
        val choices = ChallengePlay.choices(a)
        val q = ChallengePlay.question(a)
        choices.first { it.text.toString() != q.answer }.performClick()
        choices.first { it.text.toString() == q.answer }.performClick()
        ChallengePlay.idle()
        assertEquals(1, a.challengeResolver.challenge.userAnswers.size)
        assertEquals(jp.co.renmeto.quiz_kit.model.question.AnswerKind.BATSU, a.challengeResolver.challenge.userAnswers[0].answerKind)
    }
}
