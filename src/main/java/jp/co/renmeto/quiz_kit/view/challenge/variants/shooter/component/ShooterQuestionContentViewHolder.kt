/*
 * Base holder for shooter question content. It runs the input view's slide-out and slide-in
 * animations around each question and restyles the description view by question type.
 * onChallengeStart sets animationPending, so the first onQuestionShown shows the input at once.
 * Later questions slide in from the right after playShootAnimation has slid the previous input out
 * to the left and hidden it. The input stays disabled from hide or shoot until the slide-in ends,
 * and the index image follows challenge.status.index for the first ten questions.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.QuestionType
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.service.common.ChallengeService
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeListener
import quiz.challenge.view.QuestionContentViewHolder

abstract class ShooterQuestionContentViewHolder(
  quizChallengeActivity: ChallengeActivity,
  layoutResId: Int,
  descriptionViewId: Int
) : QuestionContentViewHolder(quizChallengeActivity, layoutResId, descriptionViewId, 0), ChallengeListener {
  /**
   * The layout must hold this id as an AnimatedShooterComponent, or the cast throws during
   * construction; subclasses cast it further.
   */
  protected val userInputView = view.findViewById<View>(R.id.qk_challenge_question_user_input) as AnimatedShooterComponent
  private val indexImageView = view.findViewById<ImageView>(R.id.qk_challenge_question_index)
  /**
   * True from onChallengeStart until the next onQuestionShown, which then skips the slide-in.
   */
  private var animationPending = false

  /**
   * Index images by 0-based question position; onChallengeChanged reads this array only for
   * indices below 10, matching its ten entries.
   */
  private val questionImageIds = intArrayOf(
    R.drawable.qk_shooter_challenge_q1,
    R.drawable.qk_shooter_challenge_q2,
    R.drawable.qk_shooter_challenge_q3,
    R.drawable.qk_shooter_challenge_q4,
    R.drawable.qk_shooter_challenge_q5,
    R.drawable.qk_shooter_challenge_q6,
    R.drawable.qk_shooter_challenge_q7,
    R.drawable.qk_shooter_challenge_q8,
    R.drawable.qk_shooter_challenge_q9,
    R.drawable.qk_shooter_challenge_q10
  )

  /**
   * Runs after userInputView is assigned, because Kotlin runs property initialisers and init
   * blocks in declaration order.
   */
  init {
    initUserInputView(userInputView)
  }

  /**
   * Resource sets for the description area: Tall for the long description types and Normal for all
   * others.
   */
  private enum class ContentType(
    val questionDescriptionLayoutHeightResId: Int,
    val questionDescriptionWordTextSizeResId: Int,
    val questionDescriptionDescriptionTextSizeResId: Int,
    val questionDescriptionBackgroundResId: Int,
    val questionDescriptionPaddingLeftResId: Int,
    val questionDescriptionPaddingTopResId: Int,
    val questionDescriptionPaddingRightResId: Int,
    val questionDescriptionPaddingBottomResId: Int,
    val questionDescriptionMaringTopResId: Int,
    val questionIndexMaringTopResId: Int
  ) {
    Tall(
      R.dimen.qk_shooter_challenge_question_description_l_layout_height,
      R.dimen.qk_shooter_challenge_question_description_l_word_textSize,
      R.dimen.qk_shooter_challenge_question_description_l_description_textSize,
      R.drawable.qk_shooter_challenge_question_description_background_l,
      R.dimen.qk_shooter_challenge_question_description_l_layout_paddingLeft,
      R.dimen.qk_shooter_challenge_question_description_l_layout_paddingTop,
      R.dimen.qk_shooter_challenge_question_description_l_layout_paddingRight,
      R.dimen.qk_shooter_challenge_question_description_l_layout_paddingBottom,
      R.dimen.qk_shooter_challenge_question_description_l_layout_marginTop,
      R.dimen.qk_shooter_challenge_question_description_l_index_layout_marginTop
    ),
    Normal(
      R.dimen.qk_shooter_challenge_question_description_m_layout_height,
      R.dimen.qk_shooter_challenge_question_description_m_word_textSize,
      R.dimen.qk_shooter_challenge_question_description_m_description_textSize,
      R.drawable.qk_shooter_challenge_question_description_background_m,
      R.dimen.qk_shooter_challenge_question_description_m_layout_paddingLeft,
      R.dimen.qk_shooter_challenge_question_description_m_layout_paddingTop,
      R.dimen.qk_shooter_challenge_question_description_m_layout_paddingRight,
      R.dimen.qk_shooter_challenge_question_description_m_layout_paddingBottom,
      R.dimen.qk_shooter_challenge_question_description_m_layout_marginTop,
      R.dimen.qk_shooter_challenge_question_description_m_index_layout_marginTop
    );
  }

  /**
   * DESCRIPTION_L and DESCRIPTION_LL map to Tall; every other question type, WORD included, gets
   * Normal.
   */
  private fun resolveContentType(challenge: Challenge): ContentType =
    when (challenge.quizCategory.questionType) {
      QuestionType.DESCRIPTION_L, QuestionType.DESCRIPTION_LL -> ContentType.Tall
      else -> ContentType.Normal
    }

  /** 入力ビューが問題の切り替えを受け取るようにする */
  private fun initUserInputView(userInputView: AnimatedShooterComponent) {
    extraView = userInputView
  }

  override val challengeListener: ChallengeListener
    get() = this

  override val isIndexVisible: Boolean
    get() = false

  override fun onChallengeStart(challenge: Challenge) {
    super.onChallengeStart(challenge)
    // Set before the restyling so the first question of this challenge appears without the
    // slide-in.
    animationPending = true
    val contentType = resolveContentType(challenge)
    // WORD questions use the word text size and all others the description size, both taken from
    // the chosen ContentType; a WORD question under Normal gets the m word size.
    val wordTextSizeResId = if (currentChallenge.quizCategory.questionType == QuestionType.WORD)
      contentType.questionDescriptionWordTextSizeResId
    else
      contentType.questionDescriptionDescriptionTextSizeResId

    val resources = context.resources
    questionView?.apply {
      setTextSize(wordTextSizeResId)
      setBackgroundResource(contentType.questionDescriptionBackgroundResId)
      setPadding(
        resources.getDimensionPixelSize(contentType.questionDescriptionPaddingLeftResId),
        resources.getDimensionPixelSize(contentType.questionDescriptionPaddingTopResId),
        resources.getDimensionPixelSize(contentType.questionDescriptionPaddingRightResId),
        resources.getDimensionPixelSize(contentType.questionDescriptionPaddingBottomResId)
      )
      onOffsetChanged(resources.getDimensionPixelSize(wordTextSizeResId).toFloat(), 0.1f)
      // Height and top margin come from the ContentType, and left, right and bottom margins are
      // reset to 0; the cast requires RelativeLayout params.
      val layoutParams = getLayoutParams() as RelativeLayout.LayoutParams
      layoutParams.height = resources.getDimensionPixelSize(contentType.questionDescriptionLayoutHeightResId)
      layoutParams.setMargins(0, resources.getDimensionPixelSize(contentType.questionDescriptionMaringTopResId), 0, 0)
      setLayoutParams(layoutParams)
    }
    indexImageView.apply {
      val layoutParams = getLayoutParams() as RelativeLayout.LayoutParams
      // The index image gets only a top margin from the same ContentType; its other margins are
      // zeroed.
      layoutParams.setMargins(0, resources.getDimensionPixelSize(contentType.questionIndexMaringTopResId), 0, 0)
      setLayoutParams(layoutParams)
    }
    view.invalidate()
  }

  override fun playShootAnimation() {
    // Disabled first so no input lands while the view slides away; onQuestionShown re-enables it.
    userInputView.isEnabled = false
    GR.i().oggSoundPlayer.play(R.raw.qk_shooter_wind)
    // Slide the input view out to the left by one parent width
    val animation = TranslateAnimation(
      Animation.RELATIVE_TO_PARENT, 0f,
      Animation.RELATIVE_TO_PARENT, -1f,
      Animation.RELATIVE_TO_PARENT, 0f,
      Animation.RELATIVE_TO_PARENT, 0f
    )
    // Half a second, the same as the slide-in in onQuestionShown.
    animation.duration = 500L
    animation.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {}
      override fun onAnimationRepeat(animation: Animation) {}
      override fun onAnimationEnd(animation: Animation) {
        // A TranslateAnimation moves only the drawing, so without INVISIBLE the view would show
        // again at its old place when the animation ends; onQuestionShown makes it VISIBLE again.
        userInputView.visibility = View.INVISIBLE
        userInputView.animation = null
        onHideAnimationEnd()
      }
    })
    userInputView.startAnimation(animation)
  }

  override fun onChallengeChanged(challenge: Challenge) {
    // Indices 10 and above keep the previous image instead of reading past the array; index 3, for
    // example, shows q4.
    if (challenge.status.index < 10) {
      indexImageView.setImageResource(questionImageIds[challenge.status.index])
    }
  }

  override fun onAnswer(challengeService: ChallengeService, userAnswer: UserAnswer) {}

  override fun onQuestionShown(question: Question) {
    super.onQuestionShown(question)
    // Made visible in both branches, undoing the INVISIBLE set at the end of playShootAnimation.
    userInputView.visibility = View.VISIBLE
    // The first question after the challenge starts appears without sliding in
    if (animationPending) {
      animationPending = false
      // Enabled at once, since no animation will run to enable it.
      userInputView.isEnabled = true
      onShowAnimationEnd()
    } else {
      // Slides in from one parent width to the right to its resting place, mirroring the slide-out
      // to the left.
      val animation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 1f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f
      )
      animation.duration = 500L
      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
          userInputView.animation = null
          // Input is accepted only once the view has come to rest.
          userInputView.isEnabled = true
          onShowAnimationEnd()
        }
      })
      userInputView.startAnimation(animation)
    }
  }

  override fun onQuestionHidden(question: Question) {
    super.onQuestionHidden(question)
    // Blocks input between questions; the view stays disabled until the next onQuestionShown
    // enables it again.
    userInputView.isEnabled = false
  }

  /**
   * Always null; this holder offers no bitmap snapshot.
   */
  override fun drawToBitmap(): Bitmap? = null
}
