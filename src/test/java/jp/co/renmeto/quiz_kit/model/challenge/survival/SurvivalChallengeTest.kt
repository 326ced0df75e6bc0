/*
 * Plays a SurvivalChallenge on the first category through addUserAnswer and goNext. Each expected
 * life and point value is computed from the game's own param, so the checks hold whatever the
 * tuned numbers are. Each test starts from a fresh game built in the fields.
 */
package jp.co.renmeto.quiz_kit.model.challenge.survival

import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the game mode: life, points, combos, rounds, the end and the ranking it leaves. */
@RunWith(RobolectricTestRunner::class)
class SurvivalChallengeTest {
    private val category = AppRegistry.model.quizCategories.first()
    private val game = SurvivalChallenge(category)
    private val p = game.param

    private fun answer(kind: AnswerKind) {
        game.addUserAnswer(UserAnswer(game.currentQuestion, kind, ""))
        game.goNext()
    }

    @Test
    fun rightAnswersAddLifeAndPointsWithTheComboAWrongOneBreaksItAndLifeRunsOutToTheEnd() {
        answer(AnswerKind.MARU)
        // Life after the first right answer is the initial life plus the first time bonus, capped
        // at maxLife.
        val life1 = minOf(p.initialLife + p.plusDiffTime[0], p.maxLife).toLong()
        assertEquals(life1, game.status.life)
        // Points for a right answer are life divided by ten in integer division, plus the combo
        // bonus times the combo, which is 1 here.
        assertEquals(life1 / 10 + p.comboBonus, game.status.point)
        answer(AnswerKind.MARU)
        val life2 = minOf(life1 + p.plusDiffTime[0], p.maxLife.toLong())
        // The second right answer has combo 2, so it adds twice the bonus on top of life2 / 10.
        assertEquals(life1 / 10 + p.comboBonus + life2 / 10 + 2L * p.comboBonus, game.status.point)
        answer(AnswerKind.BATSU)
        assertEquals(0, game.status.combo)
        // A wrong answer applies minusDiffTime[0] to the life and resets the combo.
        assertEquals(life2 + p.minusDiffTime[0], game.status.life)
        assertFalse(game.isFinish)
        // Moving the time back past all the remaining life clamps life at 0 and ends the game.
        game.changeTime(-game.status.life - 1000)
        assertEquals(0L, game.status.life)
        assertTrue(game.isFinish)
    }

    @Test
    fun tenAnswersMakeARoundThatMultipliesThePointsAndTheResultIsRankedOnceBestFirst() {
        // ROUND_QUESTIONS right answers complete round 1: the round becomes 2 and the index within
        // the round restarts at 0.
        repeat(SurvivalChallenge.ROUND_QUESTIONS) { answer(AnswerKind.MARU) }
        assertEquals(2, game.status.round)
        assertEquals(0, game.status.index)
        assertEquals(1, game.diff.round)
        answer(AnswerKind.MARU)
        // In round 2 the life share is doubled: life / 10 * 2, plus the combo bonus times combo
        // 11.
        assertEquals(game.status.life / 10 * 2 + 11L * p.comboBonus, game.diff.point)

        category.survival.addRanking(SurvivalRanking(1, 1, 10))
        game.calculateResult()
        // A second calculateResult must not add another ranking entry, and rankings keep the best
        // first, so the game's points come before the earlier 10.
        game.calculateResult()
        assertEquals(listOf(game.status.point, 10L), category.survival.rankings.map { it.point })
        assertEquals(game.status.point, game.result!!.score.toLong())
    }
}
