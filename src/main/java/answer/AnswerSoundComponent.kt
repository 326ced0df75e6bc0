/*
 * Plays a question's answer sound through the inherited description playback, only when the
 * question has one.
 */
package answer

import android.content.Context
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeSoundComponent

class AnswerSoundComponent(
    isSoundEnabled: Boolean,
    isDescriptionEnabled: Boolean
) : ChallengeSoundComponent(isSoundEnabled, isDescriptionEnabled) {
    override fun playAnswer(context: Context, question: Question) {
        // Clears any pending description callback before possibly starting a new playback.
        removePlayDescriptionCallBack()
        if (question.hasAnswerSound) {
            playDescription(context, question.answerSoundPath, 1000)
        }
    }
}
