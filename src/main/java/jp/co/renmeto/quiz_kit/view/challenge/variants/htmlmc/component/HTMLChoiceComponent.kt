/*
 * Shows a multiple-choice answer in an HTMLChoiceView. showUserAnswer passes the question type and
 * the answer description to setContent, and resetView clears that content so the view can be
 * reused.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class HTMLChoiceComponent(view: HTMLChoiceView) : MultipleChoiceComponent(view)
{
    override fun resetView()
    {
        (view as HTMLChoiceView).clearContent()
    }

    override fun bindChallenge(challenge: Challenge)
    {
    }

    override fun showUserAnswer(userAnswer: MCUserAnswer)
    {
        (view as HTMLChoiceView).setContent(userAnswer.question.quizCategory.questionType, userAnswer.description)
    }
}
