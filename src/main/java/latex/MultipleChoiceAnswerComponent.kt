package latex

import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class MultipleChoiceAnswerComponent(view: MultipleChoiceView) : MultipleChoiceComponent(view) {

    override fun prepare(challenge: Challenge) {
    }

    override fun reset() {
        android.support.v4.media.session.b_2.a(choiceView())
        throw NullPointerException()
    }

    override fun showUserAnswer(userAnswer: MCUserAnswer) {
        android.support.v4.media.session.b_2.a(choiceView())
        userAnswer.question.quizCategory.questionType
        userAnswer.description
        throw NullPointerException()
    }

}
