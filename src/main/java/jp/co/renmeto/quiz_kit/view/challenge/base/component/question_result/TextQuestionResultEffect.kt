/*
 * Builds the result text as HTML: a header for the user's input, then a header for the correct
 * answer, then the question's explanation. Showing the user's answer and playing sound are turned
 * off.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCase
import jp.co.renmeto.quiz_kit.model.usecase.StringsUseCaseImpl

/**
 * あなたの解答と正解をヘッダーとして表示する結果コンテンツ
 */
class TextQuestionResultEffect : TrueFalseQuestionResult() {

    private val stringsUseCase2: StringsUseCase = StringsUseCaseImpl.shared
    private var headerShown: Boolean = false


    /**
     * Returns headerShown, which nothing in this class sets to true, so it reports false.
     */
    override fun hasExplanation(): Boolean {
        return headerShown
    }

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    /**
     * Blank answers give an empty string, so no empty header div is produced.
     */
    override fun getUserText(context: Context, userAnswer: UserAnswer): String {
        return if (!userAnswer.question.answer.isBlank()) { // 答え
            "<div class=\"qk_header\">${stringsUseCase2.seikaiWith(userAnswer.question.answer)}</div>"
        } else {
            ""
        }
    }

    override fun hasSound(context: Context, userAnswer: UserAnswer): Boolean {
        return false
    }

    /**
     * Gives the user's input wrapped in a qk_header div, or an empty string when the input is
     * blank.
     */
    override fun getDescription22(context: Context, userAnswer: UserAnswer): String {
        return if (!userAnswer.userInput.isBlank()) { // あなたの解答
            "<div class=\"qk_header\">${stringsUseCase2.kaitouWith(userAnswer.userInput)}</div>"
        } else {
            ""
        }
    }

    /**
     * Each blank part adds an empty string, so only the explanation may remain.
     */
    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        return "${getDescription22(context, userAnswer)}${getUserText(context, userAnswer)}${userAnswer.question.answerExplanation}"
    }
}
