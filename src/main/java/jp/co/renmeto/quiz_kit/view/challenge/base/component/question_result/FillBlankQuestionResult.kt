/*
 * Produces result-screen text for fill-in-the-blank questions, from one shared instance.
 * getUserText puts the answer into the question's blank template, and getResultText reuses it when
 * an explanation exists. Whether an explanation is present decides both shouldShowUserAnswer and
 * which layout getResultText builds. Every flag getter returns true, and hasSound always returns
 * true.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context

import java.util.Locale

import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl

class FillBlankQuestionResult private constructor(): QuestionResultGenerator {

    companion object {
        /**
         * Exposed as a plain static field, so Java callers read it directly without a getter.
         */
        @JvmField
        val sharedInstance = FillBlankQuestionResult()
    }

    private val stringsUseCase: StringsUseCase = StringsUseCaseImpl.shared

    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    override fun hasExplanation(): Boolean = descriptionVisible
    override fun getTitle(): String = ""

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer): Boolean {
        // A blank explanation, such as "  ", hides the user answer.
        return !userAnswer.question.answerExplanation.isBlank()
    }

    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }


    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun isMaru(): Boolean = visible

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        // replace swaps every "()" in the template. For example, "A is () and ()." with answer "B"
        // gives "A is ( B ) and ( B )." A template with no "()" is returned unchanged.
        return if (userAnswer.question.description2.isNotBlank()) {
            userAnswer.question.description2.replace("()", String.format(Locale.JAPAN, "( %s )", userAnswer.question.answer))
        } else {
            userAnswer.question.answer
        }
    }

    override fun getExpectedText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.descriptionAnswer
    }

    override fun isCancelable(): Boolean = answerVisible
    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean {
        return true
    }

    override fun getDescription22(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun isEffectVisible(): Boolean = inputVisible

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        // The check must agree with shouldShowUserAnswer, since both are keyed on the same blank
        // test of answerExplanation.
        return if (userAnswer.question.answerExplanation.isNotBlank()) {
            String.format(Locale.JAPAN, "%s\n%s", stringsUseCase.seikaiWith(getUserText(context, userAnswer)), userAnswer.question.answerExplanation)

        } else {
            // With no explanation, the question text and the bare answer go on two lines, and
            // seikaiWith is not used.
            String.format(Locale.JAPAN, "%s\n%s", userAnswer.question.description, userAnswer.question.answer)
        }
    }
    private val answerVisible = true
    private val inputVisible = true
    private val descriptionVisible = true
    private val visible = true
}
