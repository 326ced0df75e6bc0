/*
 * Contract for sources that hand out questions one at a time per category, with a total count and
 * optional survival settings.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.model.challenge.survival.SurvivalChallengeParam
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory

interface QuestionGenerator {
    fun next(quizCategory: QuizCategory): Question
    val questionsCount: Int
    val survivalChallengeParam: SurvivalChallengeParam? }
