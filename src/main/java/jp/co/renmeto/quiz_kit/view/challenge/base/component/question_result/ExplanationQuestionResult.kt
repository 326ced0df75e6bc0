/*
 * Builds result-screen output that only shows the question's answer explanation. Each instance
 * takes its effect flag from the challenge and the caller's force option when it is built. Every
 * other flag and text value is fixed. Both getCorrectText and getResultText return
 * answerExplanation, and every other text getter returns an empty string.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * challenge and forceExplanation are read once, to set explanationVisible. Later changes to the
 * challenge do not change an existing instance.
 */
class ExplanationQuestionResult(challenge: Challenge, forceExplanation: Boolean) : QuestionResultGenerator {

    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    /**
     * descriptionVisible is false and nothing writes it, so this always returns false, while
     * isCancelable and isMaru return true.
     */
    override fun hasExplanation(): Boolean = descriptionVisible
    override fun getTitle(): String = ""

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun isMaru(): Boolean = visible

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun isCancelable(): Boolean = answerVisible
    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    /**
     * Either source is enough. For example, hasAnswerExplanation false with forceExplanation true
     * still gives true.
     */
    override fun isEffectVisible(): Boolean = explanationVisible

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }
    private val answerVisible = true
    private var descriptionVisible: Boolean = false
    private val visible = true
    /**
     * The value is computed in the initializer, so it stays fixed for the life of the instance.
     */
    private val explanationVisible: Boolean = challenge.hasAnswerExplanation || forceExplanation
}
