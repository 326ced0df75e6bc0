/*
 * Lays a combo counter over another question component: the wrapped holder's root and a stroked
 * text view are both stacked in this component's own new FrameLayout. Show-answer toggling and
 * results are forwarded to the holder, and after each result with a combo above one the text
 * briefly pops in and then hides itself.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import androidx.core.content.ContextCompat
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qwerjk.better_text.MagicTextView
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class ComboResultView(context: Context, private val holder: QuestionComponent)
	: QuestionComponent(FrameLayout(context)) {
	// 連続○○問正解!!
	private val comboText: MagicTextView = MagicTextView(context)

	/**
	 * The content view is the holder's, so onShowAnswer shows or hides the wrapped component's
	 * view rather than anything owned here.
	 */
	override fun getContentView(): View? {
		return holder.getContentView()
	}

	init {
		// The text starts transparent and invisible; the animation in showResult fades it in from
		// alpha 0 each time.
		comboText.alpha = 0f
		comboText.gravity = Gravity.CENTER
		comboText.setStroke(ScreenMetrics.dpToPx(2).toFloat(), Color.WHITE)
		comboText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize))
		if (AppRegistry.app.challengeTextTypeFace != null) {
			comboText.typeface = AppRegistry.app.challengeTextTypeFace
		}
		comboText.visibility = View.INVISIBLE
		// holderを無効化
		holder.enabled = false
		// The holder is added first and the text second, so the FrameLayout draws the combo text
		// on top of the holder's view; both fill the frame.
		rootView.addView(holder.rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
		rootView.addView(comboText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
	}

	override fun setQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {

	}

	override fun onShowAnswer(showAnswer: Boolean) {
		getContentView()?.visibility = if (showAnswer) View.VISIBLE else View.INVISIBLE
	}

	override fun showResult(challenge: Challenge, userAnswer: UserAnswer) {
		holder.showResult(challenge, userAnswer)
		// 10の倍数の時は大きめのエフェクトを入れる
		if (challenge.status.combo > 1) {
			// Example: combo 20 gives over10 true and a scale from 0.5 to 1.7; combo 7 scales to
			// 1.4; combo 0 or 1 never reaches this block.
			val over10 = challenge.status.combo % 10 == 0
			comboText.visibility = View.VISIBLE
			comboText.text = String.format("%dcombo!", challenge.status.combo)
			// The color comes from the category's style only when qkStyle is non-null; otherwise
			// the text keeps whatever color it had before.
			challenge.quizCategory.qkStyle?.let { comboText.setTextColor(ContextCompat.getColor(rootView.context, it.primaryColorResID)) }
			val holders: Array<PropertyValuesHolder> = arrayOf(
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1.0f),
				PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, if (over10) 1.7f else 1.4f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, if (over10) 1.7f else 1.4f)
			)
			val animator = ObjectAnimator.ofPropertyValuesHolder(comboText, *holders)
			animator.addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animator: Animator) {}
				override fun onAnimationEnd(animator: Animator) {
					// Hiding the text at the end makes it flash once per result; alpha is left at
					// 1 but is reset to 0 when the next animation starts.
					getComboText().visibility = View.INVISIBLE
				}
				override fun onAnimationCancel(animator: Animator) {}
				override fun onAnimationRepeat(animator: Animator) {}
			}
			)
			// The whole fade-and-grow runs in 300 ms.
			animator.duration = 300
			animator.start()
		}
	}

	fun getComboText(): MagicTextView {
		return comboText
	}

}
