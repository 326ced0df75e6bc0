/*
 * Builds the shooter button-question content from its layout, links the button input view back to
 * this holder and, for question types that are not descriptions, sets a 5, 3, 5, 3 grid.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class ButtonQuestionContentViewHolder(challengeActivity: ChallengeActivity) : ShooterQuestionContentViewHolder(
  challengeActivity,
  R.layout.qk_challenge_shooter_button_question_content,
  R.id.qk_challenge_question_description
) {
  init {
    (userInputView as ShooterButtonUserIOView).let { buttonIO ->
      buttonIO.owner = this
      if (!challengeActivity.challengeResolver.challenge.quizCategory.questionType.isDescription) {
        buttonIO.setGridSize(5, 3, 5, 3)
      }
    }
  }
}
