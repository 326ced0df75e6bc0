package jp.co.renmeto.quiz_kit.view.result.base

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizChallenge
import jp.co.renmeto.quiz_kit.view.ScreenDriver.category
import jp.co.renmeto.quiz_kit.view.ScreenDriver.playToEnd
import jp.co.renmeto.quiz_kit.view.ScreenDriver.start
import jp.co.renmeto.quiz_kit.view.ScreenDriver.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The result screen after a played quiz (test category tb_mc4: two quizzes of two questions) and its buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ja")
class ResultScreenTest {

    /**
     * Depth-first search for the first WebView under v; null if there is none.
     */
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun resultShowsEachAnswerAndNextRetryTopDoWhatTheySay() {
        val a = start(category("tb_mc", "4択"))
        // Only the first of the two answers is right, so the score is 50.
        playToEnd(a) { it == 0 }
        assertEquals(50L, a.challengeResolver.challenge.result!!.score.toLong())
        // the web list: one cell per answer, with its mark and the user's and right answers
        val html = shadowOf(webView(a.composeView!!)!!).lastLoadDataWithBaseURL.data
        // Exactly one right mark and one wrong mark, one per answer.
        assertEquals(1, Regex("answer_maru_36").findAll(html).count())
        assertEquals(1, Regex("answer_batsu_36").findAll(html).count())
        assertTrue(html.contains("1+1は？") && html.contains("2+2は？") && html.contains("正解： 4"))

        // next: the category's next quiz, in the same screen
        tap(a, "次へ")
        assertEquals("q2", (a.challengeResolver.challenge as QuizChallenge).quiz.id)
        assertEquals(0, a.challengeResolver.challenge.userAnswers.size)
        // The result view is gone: the next quiz plays in this same activity.
        assertEquals(null, a.composeView)
        playToEnd(a) { true }
        // Both answers right gives level 5.
        assertEquals(5, a.challengeResolver.challenge.result!!.level)

        // retry: the same quiz again
        tap(a, "もう一度")
        assertEquals("q2", (a.challengeResolver.challenge as QuizChallenge).quiz.id)
        // A retry starts with no result and, as the quiz ID shows, the same quiz.
        assertEquals(null, a.challengeResolver.challenge.result)
        playToEnd(a) { false }

        // top: the first menu, and the challenge screen closes
        tap(a, "トップへ")
        assertEquals(AppRegistry.app.appType.studyActivityClass()?.name, shadowOf(a).nextStartedActivity.component?.className)
        assertTrue(a.isFinishing)
    }
}
