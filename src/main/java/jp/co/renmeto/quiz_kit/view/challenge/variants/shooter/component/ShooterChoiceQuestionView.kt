/*
 * Shows one multiple-choice answer as a touchable panel in the shooter game. applyAnswer sets the
 * panel's background and rich-text description. A touch-down handler then marks the panel
 * answered, swaps its background and plays sounds by the answer's kind, and calls submitAnswer.
 * The answered flag blocks repeat taps until resetAndPlace recentres the panel and clears it.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component.MultipleChoiceComponent

class ShooterChoiceQuestionView(view: RelativeLayout, descriptionViewId: Int) : MultipleChoiceComponent(view) {
  private val descriptionView: TextView = view.findViewById<TextView>(descriptionViewId).also {
    AppRegistry.app.challengeTextTypeFace?.let { typeface ->
      it.setTypeface(typeface)
    }
  }
  /**
   * Guards against submitting the same panel twice; it is set on the first accepted touch and
   * cleared only by resetAndPlace or setAnswered(false).
   */
  private var answered = false

  override fun onChallengeChanged(challenge: Challenge) {}

  override fun resetChoice() {}

  override fun applyAnswer(userAnswer: MCUserAnswer) {
    (containerView as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_background)
    ScreenMetrics.setRichText(descriptionView, userAnswer.description)
  }

  override fun setupTouchListener() {
    (containerView as RelativeLayout).setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_DOWN (0) is acted on, so one press submits once and not again on move or up
        // events.
        if (motionEvent.action != 0) {
          return false
        }
        if (!isAnswerable || isAnswered()) {
          return false
        }
        setAnswered(true)
        // A null answer or any other kind leaves the background and sounds alone but still
        // submits.
        when (answer?.answerKind) {
          AnswerKind.MARU -> {
            (containerView as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_maru)
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_input)
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_question_answer_maru)
          }
          AnswerKind.BATSU -> {
            (containerView as RelativeLayout).setBackgroundResource(R.drawable.qk_shooter_challenge_choice_answer_batsu)
            GR.i().oggSoundPlayer.play(R.raw.qk_challenge_user_io_button_batsu)
          }
          else -> {}
        }
        submitAnswer()
        // Returning false on ACTION_DOWN means this listener gets no further events of the
        // gesture.
        return false
      }
    })
  }

  fun resetAndPlace(x: Int, y: Int) {
    centerAt(x, y)
    answered = false
  }

  fun isAnswered(): Boolean = answered

  fun centerAt(x: Int, y: Int) {
    (containerView as RelativeLayout).apply {
      // Centres on (x, y) using the current size: a 200×100 panel at (300, 400) is laid out at
      // 200, 350, 400, 450.
      val left = x - width / 2
      val top = y - height / 2
      layout(left, top, width + left, height + top)
    }
  }

  fun setAnswered(value: Boolean) {
    answered = value
  }
}
