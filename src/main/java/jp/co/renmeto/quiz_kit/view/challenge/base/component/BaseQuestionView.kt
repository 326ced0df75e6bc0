/*
 * Base LinearLayout for showing one quiz question: subclasses draw in drawContent, and the shared
 * state here (question, showAnswer, showHint) decides what they draw. Each of these setters
 * redraws through invalidate. Assigning a question also resets showAnswer to false, so a new
 * question starts with its answer hidden. setQuestionWithChallenge takes the current question from
 * a Challenge, and drawToBitmap renders the qk_list_background drawable plus drawContent into an
 * offscreen bitmap. The other open methods are empty hooks for subclasses.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics

abstract class BaseQuestionView(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

	private val backgroundDrawableResourceId: Int = 0

	var canHasPlaySoundButton: Boolean = false
	protected var playSoundButton: PlaySoundImageButton? = null

	open var question: Question? = null
		set(question) {
			field = question
			// Goes through the showAnswer setter, so onShowAnswerChanged(false) fires only when
			// the answer was showing before.
			showAnswer = false
			if (question != null) playSoundButton?.setQuestionForDescription(question)
			invalidate()
		}

	open fun reset() {}

	open fun onChallengeStart(challenge: Challenge) {}
	open fun onChallengeUpdate(challenge: Challenge) {}

	open fun hidePlaySoundButton() {
		playSoundButton?.visibility = View.INVISIBLE
	}

	open fun setQuestionWithChallenge(challenge: Challenge) {
		question = challenge.currentQuestion as? Question
	}

	open var showAnswer: Boolean = false
		set(showAnswer) {
			if (field == showAnswer) return
			field = showAnswer
			onShowAnswerChanged(showAnswer)
			invalidate()
		}

	protected open fun onShowAnswerChanged(showAnswer: Boolean) {}

	var renderQuestionIndex: Boolean = false

	open fun getBackgroundDrawableResourceIDForDrawImage(): Int {
		return this.backgroundDrawableResourceId
	}

	var showHint: Boolean = false
		set (showHint) {
			if (field == showHint) return
			field = showHint
			invalidate()
		}

	abstract fun drawContent(canvas: Canvas)

	open fun drawToBitmap(): Bitmap {
		// Needs a laid-out view: Bitmap.createBitmap throws when width or height is 0.
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)

		val bitmapBackground = ScreenMetrics.decodeBitmap(context, R.drawable.qk_list_background)
		if (bitmapBackground != null) {
			// The background is stretched over the whole bitmap before drawContent, so the content
			// lands on top of it.
			canvas.drawBitmap(
				bitmapBackground, Rect(0, 0, bitmapBackground.width, bitmapBackground.height),
				Rect(0, 0, bitmap.width, bitmap.height), null
			)
			drawContent(canvas)
			bitmapBackground.recycle()
		}
		return bitmap
	}

	open fun setTextSize(size: Int) {}

	open fun setTextColor(color: Int) {}

	open fun onOffsetChanged(xOffset: Float, yOffset: Float) {}
}
