/*
 * Formats results for true/false questions, and also for questions where isMaruBatsu is false,
 * choosing the text by that check. When it is true, the user text is seigoAnswer and the result
 * leads with a 正 or 誤 label. Otherwise the user's own input and the stored answer are shown. The
 * class is open and its overrides stay open, so a subclass can replace any of them, and each
 * instance holds its own reference to the shared strings use case.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context

import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl

open class TrueFalseQuestionResult: QuestionResultGenerator {

    private val stringsUseCase: StringsUseCase = StringsUseCaseImpl.shared

    private fun getMarkLabel(question: Question): String {
        // Any answer that isChoiceMaru rejects gets 誤, so there is no third label.
        return if (Question.isChoiceMaru(question.answer)) "正" else "誤"
    }

    override fun shouldShowCorrect(context: Context, userAnswer: UserAnswer): Boolean {
        // Uses the same test as getUserText, getDescription22 and getResultText, so all four
        // switch together.
        return userAnswer.question.isMaruBatsu()
    }

    override fun hasExplanation(): Boolean = descriptionVisible
    override fun getTitle(): String = ""

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer): Boolean {
        return true
    }

    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        return ""
    }

    override fun getCorrectText(context: Context, userAnswer: UserAnswer): String {
        return userAnswer.question.answerExplanation
    }

    override fun isMaru(): Boolean = visible

    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        return if (userAnswer.question.isMaruBatsu()) {
            userAnswer.question.seigoAnswer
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
        // User input is left out for isMaruBatsu questions, because their result text shows the
        // mark label instead.
        return if (userAnswer.question.isMaruBatsu()) {
            ""
        } else {
            userAnswer.userInput
        }
    }

    override fun isEffectVisible(): Boolean = inputVisible

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {

        val answerExplanationBlank = userAnswer.question.answerExplanation.isBlank()
        return if (userAnswer.question.isMaruBatsu()) {
            // With a blank explanation the second placeholder is empty, so the text ends with a
            // trailing newline after the seikaiWith label.
            String.format(
                "%s\n%s",
                stringsUseCase.seikaiWith(getMarkLabel(userAnswer.question)),
                if (!answerExplanationBlank) stringsUseCase.kaisetsuWith(userAnswer.question.answerExplanation) else ""
            )
        } else {

            val userInputBlank = userAnswer.userInput.isBlank()
            // Each part adds its own spacing. For example, input "x", answer "y" and a blank
            // explanation give kaitouWith(" x\n") followed by seikaiWith(" y"), with no trailing
            // newline. Blank input drops the first part entirely.
            String.format(
                "%s%s%s",
                if (!userInputBlank) stringsUseCase.kaitouWith(" ${userAnswer.userInput}\n") else "",
                stringsUseCase.seikaiWith(" ${userAnswer.question.answer}"),
                if (!answerExplanationBlank) "\n${userAnswer.question.answerExplanation}" else "",
            )
        }
    }
    private val answerVisible = true
    private val inputVisible = true
    private val descriptionVisible = true
    private val visible = true
}
