/*
 * Supplies result-screen text and flags for an answered question, mostly as fixed values. The
 * constructor sets only two flags, the effect visibility and cancelability. Every text comes from
 * the question itself, except getDescription22, which returns the user's raw input.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

open class DefaultResultDisplay(challenge: Challenge, forceExplanation: Boolean, showAnswerOnly: Boolean): QuestionResultGenerator{
    /**
     * Set when the challenge has an explanation or the caller forces one, so a challenge with none
     * and forceExplanation true still gives true.
     */
    private val showExplanation=challenge.hasAnswerExplanation || forceExplanation
    private val showAnswerOnly=showAnswerOnly
    private val visible = true
    private val prefix = ""
    private val enabled = true
    /**
     * The backing fields are fixed, so hasExplanation and isMaru always return true and getTitle
     * always returns an empty string.
     */
    override fun hasExplanation() = visible
    override fun getTitle() = prefix

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer) = true
    override fun getAnswerText(context: Context, userAnswer: UserAnswer) = ""
    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean = false
    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation
    override fun isMaru() = enabled
    override fun getUserText(context: Context, userAnswer: UserAnswer) = userAnswer.question.answer
    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String = userAnswer.question.descriptionAnswer
    /**
     * Echoes the constructor's showAnswerOnly flag unchanged.
     */
    override fun isCancelable(): Boolean = showAnswerOnly
    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean = true
    override fun getDescription22(context: Context, userAnswer: UserAnswer): String = userAnswer.userInput
    override fun isEffectVisible(): Boolean = showExplanation
    override fun getResultText(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answerExplanation
}
