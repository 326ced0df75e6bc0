package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion

/**
 * 記述式採点のUseCase
 */
interface WritingScoringUseCase {
    /**
     * Suspends while scoring; the properties below are read after it returns.
     */
    suspend fun score(answer: String, question: IQuestion)
    val waitingText: String
    fun getScore(): Int
    fun getTotal(): Int
    fun getTotalScore(): String
    fun getResult(): WritingResultModel?
    fun makeInquiryString(): String
}
