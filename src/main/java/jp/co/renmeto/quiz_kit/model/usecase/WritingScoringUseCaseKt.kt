/*
 * Adapts a scoring API response into a WritingResultModel by adding the question's descriptive
 * answer and the user's answer. The function carries the type's name so that calls read like a
 * constructor.
 */
@file:JvmName("WritingScoringUseCaseKt")

package jp.co.renmeto.quiz_kit.model.usecase

import jp.co.renmeto.quiz_kit.model.entity.data.WritingResultModel
import jp.co.renmeto.quiz_kit.model.entity.protocol.IQuestion

@Suppress("FunctionName")
internal fun WritingResultModel(
    question: IQuestion,
    answer: String,
    response: WritingScoringUseCaseImpl.APIResponse
): WritingResultModel = WritingResultModel(
    question.descriptionAnswer,
    answer,
    response.judge,
    response.preScoring,
    response.scores
)
