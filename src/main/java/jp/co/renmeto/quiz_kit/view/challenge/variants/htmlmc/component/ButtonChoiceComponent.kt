/*
 * Shows a multiple-choice answer as the text of a plain Android Button, setting the answer's
 * description in showUserAnswer.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import android.widget.Button
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class ButtonChoiceComponent(button: Button) : MultipleChoiceComponent(button)
{
    override fun resetView()
    {
    }

    override fun bindChallenge(challenge: Challenge)
    {
    }

    /**
     * The cast assumes the base class's view is the Button given to the constructor.
     */
    override fun showUserAnswer(userAnswer: MCUserAnswer)
    {
        (view as Button).text = userAnswer.description
    }
}
