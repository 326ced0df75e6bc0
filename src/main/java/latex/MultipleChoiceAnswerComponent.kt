/*
 * Displays a stored multiple-choice answer in a MultipleChoiceView: showUserAnswer fills it with
 * the answer's description for its question type, and reset clears it.
 */
package latex

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class MultipleChoiceAnswerComponent(view: MultipleChoiceView) : MultipleChoiceComponent(view) {

    /**
     * Does nothing; content is set only through showUserAnswer.
     */
    override fun prepare(challenge: Challenge) {
    }

    override fun reset() {
        (choiceView() as MultipleChoiceView).clearContent()
    }

    override fun showUserAnswer(userAnswer: MCUserAnswer) {
        (choiceView() as MultipleChoiceView).setContent(userAnswer.question.quizCategory.questionType, userAnswer.description)
    }

}
