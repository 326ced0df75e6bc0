package jp.co.renmeto.quiz_kit.model.challenge.quiz

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The scoring rules of QuizChallenge.calculateResult on the bundled 3-question quiz. */
@RunWith(RobolectricTestRunner::class)
class QuizChallengeTest {

    /**
     * The bundled category must exist; if it is missing, `!!` fails the class when it is built,
     * before any test runs.
     */
    private val quiz = AppRegistry.model.findQuizCategoryByID("drillprogramming_1_1")!!.quizzes[0]

    /**
     * Each call builds a fresh challenge and gives one answer per question, in order. goNext must
     * follow each answer, or the next answer lands on the same question.
     */
    private fun result(vararg kinds: AnswerKind): QuizChallenge {
        val c = AppRegistry.app.appType.buildQuizChallengeFrom(quiz)
        kinds.forEach {
            c.addUserAnswer(UserAnswer(c.currentQuestion as Question, it, ""))
            c.goNext()
        }
        c.calculateResult()
        return c
    }

    /** A right answer is worth twice a half-right one, wrong and time-over nothing; the sum is rounded up into a level 0-5. */
    @Test
    fun scorePerAnswerKindIsRoundedUpIntoLevels() {
        // Points out of 6 (right 2, half-right 1), rounded up to a percentage: 4/6 = 66.7 → 67,
        // 3/6 = 50, 1/6 = 16.7 → 17, 5/6 = 83.3 → 84.
        val cases = listOf(
            listOf(AnswerKind.MARU, AnswerKind.MARU, AnswerKind.BATSU) to (67L to 3),
            listOf(AnswerKind.MARU, AnswerKind.SANKAKU, AnswerKind.TIMEOVER) to (50L to 2),
            listOf(AnswerKind.SANKAKU, AnswerKind.BATSU, AnswerKind.BATSU) to (17L to 0),
            listOf(AnswerKind.MARU, AnswerKind.MARU, AnswerKind.SANKAKU) to (84L to 4),
        )
        for ((kinds, expected) in cases) {
            val r = result(*kinds.toTypedArray()).result!!
            assertEquals(kinds.toString(), expected, r.score.toLong() to r.level)
            assertFalse(r.isClear)
        }
        // None of these cases is full marks, so the count stays 0.
        assertEquals(0, quiz.mantenCount)
    }

    /** Full marks clear the quiz once (a second calculation keeps the first result), mark its questions cleared and raise the app's score. */
    @Test
    fun fullMarksClearTheQuizOnce() {
        // Read before the challenge, so that the comparison below sees the rise.
        val groupScore = AppRegistry.model.score
        val c = result(AnswerKind.MARU, AnswerKind.MARU, AnswerKind.MARU)
        val r = c.result!!
        assertEquals(100L to 5, r.score.toLong() to r.level)
        assertTrue(r.isClear && r.statusChanged)
        // The second calculation must not count the full marks again: the count stays 1.
        c.calculateResult()
        assertEquals(1, quiz.mantenCount)
        assertTrue(quiz.questions.all { it.isCleared && it.isChallenged })
        assertTrue(AppRegistry.model.score > groupScore)
    }

    /** A quiz without questions can't be taken; building its challenge says so instead of failing. */
    @Test
    fun aQuizWithoutQuestionsCannotBeChallenged() {
        // The question list is empty, so the quiz has zero questions.
        val empty = Quiz(quiz.quizCategory, "empty", "empty", "", 0, 0, "", listOf())
        assertFalse(AppRegistry.app.appType.buildQuizChallengeFrom(empty).canChallenge)
    }
}
