/*
 * A result display that always passes showAnswerOnly false, so it is never cancelable, and never
 * shows the user's answer. When the hint feature is enabled for the context, the answer text
 * becomes the question's hint in gray HTML; otherwise it is empty.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.feature.CardDrillHintFeature
import jp.co.renmeto.quiz_kit.model.question.UserAnswer

open class HintedResultDisplay(challenge: Challenge, forceExplanation: Boolean) : DefaultResultDisplay(challenge, forceExplanation, false) {
    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer) = false
    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        if (CardDrillHintFeature.enabled(context)) {
            return "<font color='gray'>${userAnswer.question.hintDescription}</font>"
        }
        return ""
    }

}
