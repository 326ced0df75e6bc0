/*
 * Result text for set-phrase cards. It puts the question's answer phrase first and appends the
 * base class's hint text after an HTML line break. When the hint is blank, it shows the phrase
 * alone.
 */
package eikaiwa

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.HintedResultDisplay

/**
 * 英会話の定番フレーズの結果：英語のフレーズ（問題の答え）を、ヒントのあとに出す。
 */
class EikaiwaQuestionResultContentGenerator(challenge: Challenge, forceExplanation: Boolean) :
    HintedResultDisplay(challenge, forceExplanation) {

    override fun getAnswerText(context: Context, userAnswer: UserAnswer): String {
        val hint = super.getAnswerText(context, userAnswer)
        val phrase = userAnswer.question.answer
        return if (hint.isBlank()) phrase else "$phrase<br>$hint"
    }
}
