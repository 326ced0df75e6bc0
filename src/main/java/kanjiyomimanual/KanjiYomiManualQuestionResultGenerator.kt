/*
 * Result display for self-graded readings: the user's answer line is hidden, since answer() sends
 * an empty answer text, and the result text is the question's own answer, the reading to check
 * against.
 */
package kanjiyomimanual

import android.content.Context
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.DefaultResultDisplay

/**
 * 漢字の読み（自己採点）の結果：読み（問題の答え）を出す。自分で採点するので、あなたの答えは出さない。
 */
class KanjiYomiManualQuestionResultGenerator(challenge: Challenge, forceExplanation: Boolean) :
    DefaultResultDisplay(challenge, forceExplanation, false) {

    override fun shouldShowUserAnswer(context: Context, userAnswer: UserAnswer) = false

    override fun getResultText(context: Context, userAnswer: UserAnswer): String = userAnswer.question.answer
}
