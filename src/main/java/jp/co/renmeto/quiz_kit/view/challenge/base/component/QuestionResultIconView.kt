/*
 * Shows the mark for each answer in an inflated result layout and manages the study-next button
 * together with optional result-sound, text-speech and share buttons along the bottom right.
 * setQuestion stores the question and creates each extra button the first time it is needed; those
 * buttons are then reused. showResult picks the icon, optionally schedules the icon to hide one
 * second later on a main-looper handler, and then animates or removes the next button. The next
 * button is the content view, so onShowAnswer and the constructor's hasStudyNextButton check act
 * on it. The extra buttons are chained by LEFT_OF rules resolved when each is created, so creation
 * order fixes their layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import util.AppFlags
import extras.QuestionIntentHelper
import app.ui.helpers.AppLauncher
import jp.co.renmeto.app_kit.ShareType
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.feature.QuestionShareFeature
import jp.co.renmeto.quiz_kit.model.feature.TextSpeechFeature
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import ta.AppLogger
import xa.TextSpeechImageButton

/**
 * Shows the answer result icon and the study next button
 */
open class QuestionResultIconView(
	challengeActivity: ChallengeActivity,
	layoutResID: Int,
	private val correctOnly: Boolean,
	private val hasStudyNextButton: Boolean,
	hideIconEnabled: Boolean
) : QuestionComponent(challengeActivity, layoutResID) {
	/** Current Question */
	private var question: Question? = null

	/** TextSpeech Button */
	private var textSpeechButton: View? = null

	/** Share Button */
	private var shareButton: View? = null
	/**
	 * Created on first use, which only happens when showResult has a hide task to post.
	 */
	private val handler: Handler by lazy { createMainHandler() }

	/**
	 * O or X Icon
	 */
	private val resultIcon: ImageView = rootView.findViewById<ImageView>(R.id.qk_challenge_question_result_icon)

	/**
	 * Next Button
	 */
	private val studyNextButton = rootView.findViewById<View>(R.id.qk_challenge_question_result_study_next_button)

	/**
	 * Whether the next button is animated
	 */
	private var animateNextButton = true

	// Plays the question result sound
	private var playSoundButton: PlaySoundImageButton? = null
	/**
	 * When true, the icon set switches to the ok/ng result images.
	 */
	private var correctAnswerMode = false
	/**
	 * Non-null only while hiding is enabled; showResult posts it after each result.
	 */
	private var hideIconTask: Runnable? = null

	init {
		// Runs after the field initializers above, so resultIcon and studyNextButton are already
		// found in the layout.
		setHideIconEnabled(hideIconEnabled)
		// GONE rather than INVISIBLE, so the missing next button takes no space.
		if (!hasStudyNextButton) {
			getContentView()?.visibility = View.GONE
		}
	}

	override fun getContentView(): View? {
		return studyNextButton
	}

	/**
	 * Constructor
	 *
	 * @param challengeActivity The challenge activity
	 * @param correctOnly       true to show the icon for correct answers only
	 */
	constructor(
		challengeActivity: ChallengeActivity,
		correctOnly: Boolean,
		hasStudyNextButton: Boolean,
		hideIconEnabled: Boolean
	) : this(
		challengeActivity,
		R.layout.qk_challenge_icon_question_result_effect,
		correctOnly,
		hasStudyNextButton,
		hideIconEnabled
	)

	/**
	 * Start TextSpeech activity
	 */
	private fun launchTextSpeechActivity(challengeActivity: ChallengeActivity) {
		// Does nothing until setQuestion has stored a question.
		val question = question ?: return
		try {
			// The activity class is looked up by name at runtime, so a build without that module
			// only logs a message instead of failing.
			val clazz = Class.forName("jp.co.valmera.quiz_kit.question_text_speech.QuestionTextSpeechActivity")
			val intent = Intent(context, clazz)
			QuestionIntentHelper.putQuestion(intent, question)
			AppLauncher.startActivity(challengeActivity, intent)
		} catch (e: ClassNotFoundException) {
			AppLogger.log(context, "You should implement quiz_kit.question_text_speech in build.gradle")
		}
	}

	private fun setHideIconEnabled(hideIconEnabled: Boolean) {
		if (hideIconEnabled) {
			// The existing runnable is kept so removeCallbacks in showResult can still cancel a
			// post made with the same instance.
			if (hideIconTask == null) { hideIconTask = Runnable { hideIcon() } }
		} else {
			hideIconTask = null
		}
	}

	/**
	 * Enables the correct answer display mode
	 */
	fun setCorrectAnswerMode(correctAnswerMode: Boolean) {
		this.correctAnswerMode = correctAnswerMode
	}

	open fun setTextSpeechButton(textSpeechButton: View?) {
		this.textSpeechButton = textSpeechButton
	}

	open fun setShareButton(shareButton: View?) {
		this.shareButton = shareButton
	}

	/**
	 * Updates the result icon for the answer
	 */
	open fun updateResultIcon(challenge: Challenge, userAnswer: UserAnswer) {
		// With correctOnly, only MARU shows an icon; any other kind hides it but keeps its space.
		if (correctOnly) {
			// Check if the correct answer
			if (userAnswer.answerKind === AnswerKind.MARU) {
				if (correctAnswerMode) {
					resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
				} else {
					resultIcon.setImageResource(R.drawable.qk_answer_maru)
				}
				resultIcon.visibility = View.VISIBLE
			} else {
				resultIcon.visibility = View.INVISIBLE
			}
		} else {
			// The correct answer display mode uses the ok/ng icons
			if (correctAnswerMode) {
				if (userAnswer.answerKind === AnswerKind.MARU) {
					resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ok)
				} else {
					resultIcon.setImageResource(R.drawable.qk_challenge_result_question_answer_ng)
				}
			} else if (userAnswer.answerKind === AnswerKind.MARU) {
				resultIcon.setImageResource(R.drawable.qk_answer_maru)
			} else if (userAnswer.answerKind === AnswerKind.TIMEOVER) {
				resultIcon.setImageResource(R.drawable.qk_answer_timeover)
			} else {
				resultIcon.setImageResource(R.drawable.qk_answer_batsu)
			}
			resultIcon.visibility = View.VISIBLE
		}
	}

	override fun setQuestion(challengeActivity: ChallengeActivity, challenge: Challenge, question: Question?) {
		question?.let {
			this.question = it
			if (it.hasQuestionResultSound) {
				// The button is built on the first question that has a result sound and reused for
				// later ones.
				val playSoundButton = this.playSoundButton ?: createPlaySoundButton()
				this.playSoundButton = playSoundButton
				if (playSoundButton != null) { playSoundButton.setQuestionForQuestionResult(it) }
				playSoundButton?.visibility = View.VISIBLE
			} else {
				// Questions without a sound hide any existing button with GONE.
				this.playSoundButton?.visibility = View.GONE
			}
			// Created once, only when the feature is on; its anchor depends on whether the
			// play-sound button existed at that moment.
			if (TextSpeechFeature.questionMicrophoneEnabled(rootView.context) && getTextSpeechButton() == null) {
				val button = createTextSpeechButton()
				// The listener captures the activity passed to the first setQuestion that created
				// the button.
				button.setOnClickListener { launchTextSpeechActivity(challengeActivity) }
				setTextSpeechButton(button)
			}
			if (QuestionShareFeature.enabled(rootView.context) && getShareButton() == null) {
				val button = createShareButton()
				button.setOnClickListener { shareQuestion(challengeActivity) }
				setShareButton(button)
			}
		}
	}

	override fun onShowAnswer(showAnswer: Boolean) {
		getContentView()?.visibility = if (showAnswer) View.VISIBLE else View.INVISIBLE
	}

	override fun showResult(challenge: Challenge, userAnswer: UserAnswer) {
		// Removing before posting restarts the countdown, so the icon hides 1000 ms after the
		// latest result, not after the first.
		hideIconTask?.let {
			handler.removeCallbacks(it)
			handler.postDelayed(it, 1000)
		}
		updateResultIcon(challenge, userAnswer)
		// When the component is disabled or has no next button, the button is removed from layout
		// instead of animated.
		if (enabled && hasStudyNextButton) {
			if (animateNextButton) {
				// An animation already attached is left running rather than restarted on repeated
				// results.
				if (getContentView()?.animation == null) {
					val nextButtonAnimation = AnimationUtils.loadAnimation(rootView.context, R.anim.qk_challenge_question_result_next_button)
					getContentView()?.startAnimation(nextButtonAnimation)
				}
			}
		} else {
			getContentView()?.visibility = View.GONE
		}
	}

	fun getResultIcon(): ImageView {
		return resultIcon
	}

	open fun getTextSpeechButton(): View? {
		return textSpeechButton
	}

	open fun getShareButton(): View? {
		return shareButton
	}

	/**
	 * TextSpeech button for question
	 */
	protected fun createTextSpeechButton(): ImageButton {
		val button = TextSpeechImageButton(rootView.context)
		val resources = rootView.context.resources
		val dimenSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
		val params = RelativeLayout.LayoutParams(dimenSize, dimenSize)
		params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
		// Placed left of the play sound button when it exists, else left of the next button, so
		// the buttons line up from the right. The share button is placed left of this one when
		// both exist.
		params.addRule(RelativeLayout.LEFT_OF, playSoundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
		button.layoutParams = params
		// A generated id lets the share button anchor to this one.
		button.id = View.generateViewId()
		rootView.addView(button)
		return button
	}

	/**
	 * Share button for question
	 */
	protected fun createShareButton(): ImageButton {
		val button = ShareButton(rootView.context)
		val resources = rootView.context.resources
		val dimenSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
		val params = RelativeLayout.LayoutParams(dimenSize, dimenSize)
		params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
		// The anchor falls back in order: the text-speech button, then the play-sound button, then
		// the next button.
		params.addRule(RelativeLayout.LEFT_OF, getTextSpeechButton()?.id ?: playSoundButton?.id ?: R.id.qk_challenge_question_result_study_next_button)
		button.layoutParams = params
		// No id is assigned, so no other button is laid out relative to this one.
		rootView.addView(button)
		return button
	}

	protected open fun createPlaySoundButton(): PlaySoundImageButton {
		val button = PlaySoundImageButton(rootView.context)
		val resources = rootView.context.resources
		val dimenSize = resources.getDimensionPixelSize(R.dimen.qk_button_size)
		val params = RelativeLayout.LayoutParams(dimenSize, dimenSize)
		params.bottomMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.rightMargin = resources.getDimensionPixelSize(R.dimen.qk_padding_m)
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
		// The play-sound button always sits directly left of the next button.
		params.addRule(RelativeLayout.LEFT_OF, R.id.qk_challenge_question_result_study_next_button)
		button.layoutParams = params
		// The generated id lets the text-speech and share buttons anchor to it.
		button.id = View.generateViewId()
		rootView.addView(button)
		return button
	}

	/**
	 * INVISIBLE keeps the icon's space, so the layout does not shift when it hides.
	 */
	protected open fun hideIcon() {
		resultIcon.visibility = View.INVISIBLE
	}

	/**
	 * With false, the next button is shown without the entry animation; its visibility rules are
	 * unchanged.
	 */
	fun setAnimateNextButton(animateNextButton: Boolean) {
		this.animateNextButton = animateNextButton
	}

	companion object {
		private fun createMainHandler(): Handler {
			return Handler(Looper.getMainLooper())
		}

		private fun shareQuestion(challengeActivity: ChallengeActivity) {
			val type = ShareType.Others
			val shareTitle = challengeActivity.getString(R.string.qk_finish_interstitial_share_title)
			val shareMessage = AppRegistry.app.getShareAppMessage(challengeActivity, challengeActivity.getString(R.string.qk_challenge_question_share_message))
			// The bitmap is a snapshot of the current question view, or null when the activity has
			// no holder or view.
			val bitmap = challengeActivity.questionContentViewHolder?.questionView?.drawToBitmap()
			AppFlags.share(challengeActivity, type, shareTitle, shareMessage, bitmap)
		}
	}
}
