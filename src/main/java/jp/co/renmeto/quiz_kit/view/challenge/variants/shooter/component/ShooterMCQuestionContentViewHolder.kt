/*
 * Links the shooter multiple-choice screen to the challenge activity and the question stopwatch.
 * It forwards each chosen answer to the activity and drives the shooter input view's animation
 * from stopwatch events: a step per tick, plus calls when the stopwatch starts and stops.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class ShooterMCQuestionContentViewHolder(challengeActivity: ChallengeActivity) :
    ShooterQuestionContentViewHolder(
        challengeActivity,
        R.layout.qk_challenge_shooter_mc_question_content,
        R.id.qk_challenge_question_description), MultipleChoiceComponent.ChoiceViewHolderListener, Stopwatch.StopwatchListener {

    /**
     * The cast throws if the layout does not supply a ShooterMCQuestionUserInputView. Its
     * iterationCount is set to the challenge time plus 10, and this holder is registered as the
     * listener for its choice views.
     */
    private val shooterInputView: ShooterMCQuestionUserInputView =
        (userInputView as ShooterMCQuestionUserInputView).apply {
            this@apply.iterationCount = challengeActivity.challengeResolver.challenge.challengeTime + 10
            this@apply.setChoiceViews(this@ShooterMCQuestionContentViewHolder)
        }

    override fun onAnswerSelected(userAnswer: MCUserAnswer) {
        challengeActivity.answerQuestion(userAnswer)
    }

    override fun onTick(questionTimer: Stopwatch, elapsed: Long, total: Long) {
        // Advances the input view's animation by one step on each stopwatch tick.
        shooterInputView.stepAnimation()
    }

    override fun onStart(questionTimer: Stopwatch) {
        shooterInputView.onAnimationEnd()
    }

    override fun onStop(questionTimer: Stopwatch) {
        shooterInputView.stopAnimation()
    }
}
