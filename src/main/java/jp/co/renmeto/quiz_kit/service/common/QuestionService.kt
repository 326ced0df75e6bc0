/*
 * Stateless helpers that play a question's audio through the GR singleton, resolving each sound
 * path to a raw resource ID via ScreenMetrics.
 */
package jp.co.renmeto.quiz_kit.service.common

import android.content.Context

import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

object QuestionService {
    fun hasQuestionResultSound(question: Question): Boolean {
        return question.hasSound || question.hasAnswerSound
    }

    /**
     * The question's own sound takes precedence. The answer sound plays only when there is no
     * question sound, and hasAnswerSound is not checked here, unlike in hasQuestionResultSound.
     */
    fun playQuestionResultSound(context: Context, question: Question) {
        if (question.hasSound) {
            this.playSound(context, question)
        } else {
            GR.getInstance().play(
                context, ScreenMetrics.getRawId(context, question.answerSoundPath)
            )
        }
    }

    fun playSound(context: Context, question: Question) {
        GR.getInstance().play(
            context, ScreenMetrics.getRawId(context, question.soundPath)
        )
    }
}
