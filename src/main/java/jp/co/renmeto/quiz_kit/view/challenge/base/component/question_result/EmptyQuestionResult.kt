/*
 * Supplies a fixed set of result-screen answers for a question: four flags, two of them false, and
 * text taken straight from the answered question or the user's input. All callers share one
 * instance, built once when the companion is first used. The flag getters read properties declared
 * at the bottom of the class, and they are read when called, so their order in the class does not
 * matter.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.UserAnswer

class EmptyQuestionResult private constructor(): QuestionResultGenerator {

    companion object {
        /**
         * Nothing assigns this again, so getInstance returns the same object on every call.
         */
        private var sharedInstance = EmptyQuestionResult()
        fun getInstance(): EmptyQuestionResult = sharedInstance
    }

    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun hasExplanation(): Boolean = descriptionVisible
    override fun getTitle(): String = ""

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    /**
     * Stays empty while getCorrectText and getResultText both return the same answerExplanation.
     */
    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun isMaru(): Boolean = visible

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answer
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.descriptionAnswer
    }

    /**
     * answerVisible and inputVisible are private and never written, so this and isEffectVisible
     * always return false.
     */
    override fun isCancelable(): Boolean = answerVisible
    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer): String {
        // This is the only member here that returns what the user entered rather than data from
        // the question.
        return userAnswer.userInput
    }

    override fun isEffectVisible(): Boolean = inputVisible

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }
    private var answerVisible = false
    private var inputVisible = false
    private val descriptionVisible = true
    private val visible = true
}
