/*
 * Puzzle variant of the drill type: it disables the review request on the result screen and uses
 * the "correct" label instead of "manten" for quizzes with at most one answer.
 */
package jp.co.renmeto.quiz_kit.service.drill

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz

/**
 * 全問/マンテンのパズル版 AppType。
 * DrillAppType と異なり、
 * - クイズの「マンテン」表記ラベル: 答え数が 1 以下なら「正解」、それ以外は「マンテン」
 */
open class PuzzleDrillAppType : DrillAppType() {

    override val isRequestReviewOnChallengeResult = false

    override fun mantenNameResIDFromQuiz(quiz: Quiz): Int =
        when {
            quiz.answerCount > 1 -> R.string.qk_manten
            else -> R.string.qk_correct
        }
}
