/*
 * Declares the read-only data of one question: its type, its texts, its choices and plain answer,
 * an optional word-count range, an explanation and an optional sound.
 */
package jp.co.renmeto.quiz_kit.model.entity.protocol

import jp.co.renmeto.quiz_kit.model.question.QuestionType

interface IQuestion {
    val questionType: QuestionType
    val id: String
    val description: String
    val extraDescription: String
    val descriptionAnswer: String
    val hintDescription: String
    val choices: List<String>
    val plainAnswer: String
    /**
     * Nullable, so a question may have no word-count range at all.
     */
    val wordCountRange: IntRange?
    val answerExplanation: String
    val hasSound: Boolean
    val soundPath: String
}
