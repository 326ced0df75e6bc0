/*
 * Shows only the question's answer explanation as the result text when the question has a
 * non-blank answer image path, and otherwise uses the parent's result text.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

/**
 * 答え画像がある問題では解説だけを表示する結果コンテンツ
 */
class ImageQuestionResultEffect : TrueFalseQuestionResult() {

    override fun getResultText(context: Context, userAnswer: UserAnswer): String {
        return if (!userAnswer.question.answerImagePath.isBlank()) { // 答え画像があれば優先
            userAnswer.question.answerExplanation
        } else {
            super.getResultText(context, userAnswer)
        }
    }
}
