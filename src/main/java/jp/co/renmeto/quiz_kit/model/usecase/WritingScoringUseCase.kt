/*
 * Contract for scoring a free-text answer: score suspends while the answer is processed, then
 * score, total, totalScore and result expose the outcome.
 */
package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion

/**
 * 記述式採点のUseCase
 */
interface WritingScoringUseCase {
    suspend fun score(answer: String, question: IQuestion)
    val waitingText: String
    val score: Int
    val total: Int
    val totalScore: String
    val result: WritingResultModel?
    fun makeInquiryString(): String
}
