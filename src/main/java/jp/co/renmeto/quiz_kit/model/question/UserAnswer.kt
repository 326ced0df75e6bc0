/*
 * Pairs a question with its judged AnswerKind and raw input, and the factory records timeouts with
 * empty input.
 */
package jp.co.renmeto.quiz_kit.model.question

open class UserAnswer(val question: Question, val answerKind: AnswerKind, val userInput: String) {
    companion object {
        @JvmStatic
        fun createTimeoverUserAnswer(question: Question): UserAnswer {
            return UserAnswer(question = question, answerKind = AnswerKind.TIMEOVER, userInput = "")
        }
    }
}
