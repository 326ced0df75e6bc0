/*
 * Shows the result of one answered question. An effect component is placed at the top of the main
 * LinearLayout, with an answer content view below it when the generator makes the effect visible,
 * plus an optional drag handle to resize that view. Each question runs setQuestion (hide and
 * reset), then show (reveal, then either schedule next() or enable the next button), then next()
 * (disable, reset, hide, notify). Auto-next mode is on when autoNextDelay is at least 100 ms. Drag
 * state is shared by the layout setup posted after measurement, the touch handler and the restore
 * done on each new question.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import config.AppConfig
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.AnswerContentView
import jp.co.renmeto.quiz_kit.view.challenge.base.component.ChallengeComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionResultViewHolder

/**
 * Suppresses the lint warning for the touch listeners below, which consume events without calling
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
open class QuestionResultView(
    challengeActivity: ChallengeActivity,
    @LayoutRes layoutResId: Int,
    protected val contentGenerator: QuestionResultGenerator,
    private val questionResultEffectViewHolder: QuestionComponent,
    private val autoNextDelay: Int,
    private val answerMaruDelay: Int,
    // 結果表示中に他ViewへUserInteractionを送るか
    private val isParentViewUserInteractionEnabled: Boolean = AppConfig.shared.questionResultEnableParentViewUserInteraction,
    // 選択肢の表示をドラッグで位置調整するか
    private val isAnswerViewWithDragHandleBarEnabled: Boolean = AppConfig.shared.answerViewWithDragHandleBarEnabled
) : QuestionResultViewHolder(challengeActivity, layoutResId) {

    /**
     * Stays null until buildAnswerViewOnce runs, and is set only when
     * contentGenerator.isEffectVisible() is true, so every use is null-safe.
     */
    private var answerViewHolder: ChallengeComponent? = null
    /**
     * Bound to the main looper so the delayed next() in showOnAutoNext runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // ドラッグハンドル
    private var dragHandleView: View? = null
    private var dragHandleHeight: Int = 0
    /**
     * rawY of the last handled touch event; it is moved on every ACTION_MOVE, so each move applies
     * only the change since the previous event.
     */
    private var initialY: Float = 0f
    private var initialAnswerViewHeight: Int = 0
    /**
     * Set in initDragHandleLayout to 80% of the root height and to 0; they bound the answer height
     * in dragAnswerView.
     */
    private var maxAnswerViewHeight: Int = 0
    private var minAnswerViewHeight: Int = 0

    /**
     * The effect component's content view once it is moved into the root view, so that it can
     * follow the drag handle.
     */
    private var repositionedNextButton: View? = null

    // 復元用
    private var initialDragHandleTopMargin: Int = 0
    /**
     * Both restore targets are captured once in initDragHandleLayout and written back by
     * restoreAnswerHeight.
     */
    private var initialNextButtonTopMargin: Int = 0

    /**
     * Uses the default layout. autoNextDelay is 0 (a manual next button) when the effect is
     * visible, and 800 otherwise, which turns on auto-next because 800 >= 100.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultGenerator,
        questionResultEffectViewHolder: QuestionComponent
    ): this(challengeActivity, R.layout.qk_challenge_drill_question_result, questionResultContentGenerator, questionResultEffectViewHolder, if (questionResultContentGenerator.isEffectVisible()) 0 else 800, 0)

    /**
     * Uses the default layout with delays given by the caller.
     */
    constructor(
        challengeActivity: ChallengeActivity,
        questionResultContentGenerator: QuestionResultGenerator,
        questionResultEffectViewHolder: QuestionComponent,
        autoNextDelay: Int,
        answerMaruDelay: Int
    ): this(challengeActivity, R.layout.qk_challenge_drill_question_result, questionResultContentGenerator, questionResultEffectViewHolder, autoNextDelay, answerMaruDelay)

    /**
     * The answer view is not built here; buildAnswerViewOnce does that on the first setQuestion.
     */
    init {
        view?.let { rootView ->

            val layout = rootView.findViewById<LinearLayout>(R.id.qk_challenge_question_result_main)

            // effectView
            val effectLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            // Index 0 puts the effect above any other child. A height of 0 with weight 1 lets it
            // take whatever space the other children leave.
            layout.addView(questionResultEffectViewHolder.rootView, 0, effectLayoutParams)

            // Passes true when the user must tap to continue, and false in auto-next mode.
            questionResultEffectViewHolder.onShowAnswer(!isAutoNextEnabled())
            if (isAutoNextEnabled()) {
                // Returning true consumes every touch, so nothing under the result view can be
                // tapped while it waits for auto-next.
                rootView.setOnTouchListener { _, _ -> true }
                rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        challengeActivity,
                        R.color.qk_challenge_question_result_auto_blackout_background
                    )
                )

            }
        }

    }

    /**
     * Runs from the next button's click or from the delayed task. The listener is removed first,
     * so further taps do not call next() again while the view resets, hides and notifies that it
     * has finished.
     */
    open fun next() {
        updateNextClickListener(false)
        answerViewHolder?.reset()
        hideEffectView()
        notifyOnQuestionResultViewHolderDidFinish()
    }

    // The answer view is built on the first setQuestion, not in init: the subclasses'
    // createAnswerViewHolder reads their own constructor properties (builder, layout), which are
    // set only after this class's init has run.
    private var answerViewBuilt = false

    /**
     * The flag is set before the null check on view, so the build is tried at most once even if
     * the view is missing.
     */
    private fun buildAnswerViewOnce() {
        if (answerViewBuilt) return
        answerViewBuilt = true
        val rootView = view ?: return
        val layout = rootView.findViewById<LinearLayout>(R.id.qk_challenge_question_result_main)
        // answerViewHolder
        if (contentGenerator.isEffectVisible()) {
            // createAnswerViewHolder inflates into layout, so the answer view is added after the
            // effect view.
            answerViewHolder = createAnswerViewHolder(challengeActivity, layout)

            // ドラッグ操作でanswerViewサイズを調整
            if (isAnswerViewWithDragHandleBarEnabled) {
                addDragHandle(rootView, layout)
            }
        }
    }

    /**
     * question may be null, as when showChallengeResult calls this. Everything is hidden so
     * nothing from the previous question shows before show() runs.
     */
    override fun setQuestion(challenge: Challenge, question: Question?) {
        buildAnswerViewOnce()
        hideEffectView()
        view?.visibility = View.INVISIBLE
        dragHandleView?.visibility = View.GONE

        questionResultEffectViewHolder.setQuestion(challengeActivity, challenge, question)
        // Puts back the answer height, handle margin and button margin that the user may have
        // dragged on the previous question.
        restoreAnswerHeight() // 次の問題では元に戻す
    }

    override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        showEffectResult(challenge, userAnswer)
        answerViewHolder?.bindChallenge(challenge, userAnswer)
        view?.visibility = View.VISIBLE
        // When parent interaction is disabled the view becomes clickable, so it consumes taps on
        // its background instead of passing them to the views behind.
        view?.isClickable = !isParentViewUserInteractionEnabled
        dragHandleView?.visibility = View.VISIBLE

        // Auto-next mode schedules next(); manual mode waits for a tap on the effect's content
        // view.
        when {
            isAutoNextEnabled() -> showOnAutoNext(challenge, userAnswer.answerKind)
            else -> updateNextClickListener(true)
        }
    }

    /**
     * Reuses setQuestion with a null question to reset everything, then makes the view visible
     * with the effect hidden, between the will-finish and did-finish notifications.
     */
    override fun showChallengeResult(challenge: Challenge) {
        setQuestion(challenge, null)
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()
        view?.visibility = View.VISIBLE
        hideEffectView()
        notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
    }

    open fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
        // For example, autoNextDelay 800 and answerMaruDelay 500 wait 1300 ms after a MARU answer
        // and 800 ms after any other answer.
        val delay = autoNextDelay + (if (answer == AnswerKind.MARU) answerMaruDelay else 0)
        handler.postDelayed({
            next()
        }, delay.toLong())
    }

    /**
     * inflate(resource, parent) attaches to parent and returns parent itself, so the ViewGroup
     * passed to AnswerContentView is the main layout, where the answer ids are looked up.
     */
    protected open fun createAnswerViewHolder(context: Context, parent: ViewGroup): ChallengeComponent {
        val view = LayoutInflater.from(context).inflate(R.layout.qk_challenge_answer, parent)
        return AnswerContentView((view as ViewGroup), R.id.qk_challenge_answer, R.id.qk_challenge_answer_text, R.id.qk_challenge_answer_web, R.id.qk_challenge_answer_image, contentGenerator).apply {
            setImageWeight(0.5f)
        }
    }

    /**
     * INVISIBLE keeps the views' space in the layout, so heights set by the drag logic stay in
     * place.
     */
    protected fun hideEffectView() {
        questionResultEffectViewHolder.rootView.visibility = View.INVISIBLE
        answerViewHolder?.view?.visibility = View.INVISIBLE
    }

    private fun showEffectResult(challenge: Challenge, userAnswer: UserAnswer) {
        questionResultEffectViewHolder.showResult(challenge, userAnswer)
        questionResultEffectViewHolder.rootView.visibility = View.VISIBLE
        answerViewHolder?.view?.visibility = View.VISIBLE
    }

    /**
     * Does nothing without an answer view. It sizes and inserts the handle, takes the effect's
     * content view for moving, and defers the height split until the root has been measured.
     */
    private fun addDragHandle(rootView: View, layout: LinearLayout) {
        answerViewHolder?.view?.let {
            val dragHandleView = LayoutInflater.from(challengeActivity)
                .inflate(R.layout.qk_drag_handle, layout, false)
            this.dragHandleView = dragHandleView

            // ドラッグハンドルのサイズはボタンサイズのdimen値から計算する
            val barHeight = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
            // For example, a button size of 120 px gives a handle 36 px high, and a bar 120 px
            // wide and 7 px high (36 × 0.2 = 7.2, truncated).
            val handleHeight = (barHeight.toFloat() * 0.3f).toInt()
            dragHandleHeight = handleHeight

            // dragHandleLayoutParams
            val answerViewHolderLayoutParams = it.layoutParams as? LinearLayout.LayoutParams
            // The handle copies the answer view's left and right margins so the two line up.
            val answerMarginLeft = answerViewHolderLayoutParams?.leftMargin ?: 0
            val answerMarginRight = answerViewHolderLayoutParams?.rightMargin ?: 0

            val dragHandleBarWidth = (barHeight.toFloat() * 1f).toInt()
            val dragHandleBarHeight = (handleHeight.toFloat() * 0.2f).toInt()

            val dragHandleLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, handleHeight).apply {
                leftMargin = answerMarginLeft
                rightMargin = answerMarginRight
            }

            // ドラッグハンドルバーのサイズを更新
            val mainRelativeLayout = dragHandleView.findViewById<View>(R.id.qk_challenge_answer_drag_handle_bar)
            val barLayoutParams = FrameLayout.LayoutParams(dragHandleBarWidth, dragHandleBarHeight).apply {
                gravity = Gravity.CENTER
            }
            mainRelativeLayout.layoutParams = barLayoutParams

            // layoutに追加
            layout.addView(dragHandleView, layout.indexOfChild(it), dragHandleLayoutParams)
            questionResultEffectViewHolder.getContentView()?.let { button ->
                repositionedNextButton = button
            }

            // Posted so that rootView.height is measured. If it is still 0, initDragHandleLayout
            // changes nothing.
            rootView.post {
                initDragHandleLayout(rootView, handleHeight, answerViewHolderLayoutParams, dragHandleView, it, answerMarginRight)
            }

            // ドラッグ処理
            dragHandleView.setOnTouchListener { _, event -> dragAnswerView(event) }
        }
    }

    /**
     * Splits the root height in half. The effect gets the top half and the handle plus answer view
     * fill the bottom half. For example, a root of 1600 px with a 36 px handle gives an effect of
     * 800, an answer of 764, and a maximum of 1280.
     */
    private fun initDragHandleLayout(rootView: View, handleHeight: Int, answerViewHolderLayoutParams: LinearLayout.LayoutParams?, dragHandleView: View, answerViewHolderView: View, answerMarginRight: Int) {
        val rootHeight = rootView.height
        // With height 0 the initial values stay 0, so restoreAnswerHeight also does nothing.
        if (rootHeight > 0) {
            val rootHeightF = rootHeight.toFloat()
            val halfHeight = (rootHeightF * 0.5f).toInt()

            // 状態復元用に保存
            initialAnswerViewHeight = halfHeight - handleHeight

            // Viewのサイズ
            // effectViewの設定
            questionResultEffectViewHolder.rootView.let { effectRootView ->
                val answerViewHolderLayoutParams = effectRootView.layoutParams as? LinearLayout.LayoutParams
                // Weight must be 0 so that LinearLayout honours the fixed height instead of
                // sharing space by weight.
                answerViewHolderLayoutParams?.apply {
                    this.weight = 0f
                    this.height = halfHeight
                    effectRootView.layoutParams = this
                }
            }

            // 選択肢Viewの設定
            answerViewHolderLayoutParams?.apply {
                // Outside the let, this name again refers to the answer view's params passed in
                // from addDragHandle.
                this.weight = 0f
                this.height = initialAnswerViewHeight
                this.topMargin = 0 // ここで調整
                answerViewHolderView.layoutParams = this
            }

            maxAnswerViewHeight = (rootHeightF * 0.8f).toInt()
            // Always 0, so dragging can close the answer view fully.
            minAnswerViewHeight = (initialAnswerViewHeight * 0f).toInt()

            // dragHandle初期位置ENTRY
            val handleLayoutParams = dragHandleView.layoutParams as? LinearLayout.LayoutParams
            // The handle is created with no top margin, so this records that margin before any
            // drag.
            initialDragHandleTopMargin = handleLayoutParams?.topMargin ?: 0

            // 「次へ」ボタン移動
            repositionedNextButton?.let { button ->
                (button.parent as? ViewGroup)?.removeView(button)

                // The button is re-parented to the root with top-end gravity; the root must accept
                // FrameLayout params.
                val dimensionPixelSize = challengeActivity.resources.getDimensionPixelSize(R.dimen.qk_button_size)
                val nextButtonLayoutParams = FrameLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize).apply {
                    gravity = Gravity.TOP or Gravity.END
                    rightMargin = answerMarginRight
                    // Puts the button's bottom edge at the top of the handle. For example, 800 + 0
                    // − 120 = 680.
                    topMargin = halfHeight + initialDragHandleTopMargin - dimensionPixelSize
                }
                (rootView as? ViewGroup)?.addView(button, nextButtonLayoutParams)

                // 初期位置ENTRY
                initialNextButtonTopMargin = nextButtonLayoutParams.topMargin
            }
        }
    }

    /**
     * Dragging down (positive deltaY) shrinks the answer view, and the handle and next button move
     * down by the same amount. For example, 764 with deltaY +50 gives 714, and both top margins
     * grow by 50. Clamping makes deltaHeight only the part actually applied.
     */
    private fun dragAnswerView(event: MotionEvent): Boolean {
        val dragHandle = dragHandleView ?: return false
        val answerView = answerViewHolder?.view ?: return false
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is in screen coordinates, so it is not shifted as the handle itself moves.
                initialY = event.rawY
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - initialY
                // Needs LinearLayout params, because the answer view sits in the main
                // LinearLayout.
                val answerViewLayoutParams = answerView.layoutParams as LinearLayout.LayoutParams
                val answerHeight = answerViewLayoutParams.height

                // deltaYが+の場合は高さを小さくする。-の場合は大きくする。
                val newAnswerHeight = (answerHeight - deltaY.toInt()).coerceIn(minAnswerViewHeight, maxAnswerViewHeight)
                // Positive when the view shrank and negative when it grew.
                val deltaHeight = answerHeight - newAnswerHeight

                answerViewLayoutParams.height = newAnswerHeight
                answerView.layoutParams = answerViewLayoutParams

                // 高さを変えるとその分だけレイアウトがズレるので、ここで両方のtopを更新する
                val handleLayoutParams = dragHandle.layoutParams as LinearLayout.LayoutParams
                handleLayoutParams.topMargin += deltaHeight
                dragHandle.layoutParams = handleLayoutParams

                repositionedNextButton?.let { button ->
                    val buttonLayoutParams = button.layoutParams as? FrameLayout.LayoutParams
                    buttonLayoutParams?.apply {
                        topMargin += deltaHeight
                        button.layoutParams = this
                    }
                }

                initialY = event.rawY
                true
            }
            // UP and CANCEL are still consumed, so the handle keeps owning the whole gesture.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                true
            }
            else -> false
        }
    }

    /**
     * Acts only when the drag handle is enabled and initDragHandleLayout has stored a non-zero
     * height. The effect height is left alone because dragging never changes it.
     */
    private fun restoreAnswerHeight() {
        if (!isAnswerViewWithDragHandleBarEnabled) return
        if (initialAnswerViewHeight != 0) {
            answerViewHolder?.view?.let {
                // A missing or non-LinearLayout params object ends the whole method, so the handle
                // and button are not restored either.
                val answerViewLayoutParams = it.layoutParams as? LinearLayout.LayoutParams ?: return
                answerViewLayoutParams.apply {
                    this.height = initialAnswerViewHeight
                    it.layoutParams = this
                }

                // DragHandleの位置も戻す
                dragHandleView?.let { dragHandle ->
                    val handleLayoutParams = dragHandle.layoutParams as? LinearLayout.LayoutParams
                    handleLayoutParams?.apply {
                        topMargin = initialDragHandleTopMargin
                        dragHandle.layoutParams = this
                    }
                }

                // 「次へ」ボタンも戻す
                repositionedNextButton?.let { button ->
                    val buttonLayoutParams = button.layoutParams as? FrameLayout.LayoutParams
                    buttonLayoutParams?.apply {
                        topMargin = initialNextButtonTopMargin
                        button.layoutParams = this
                    }
                }
            }
        }
    }

    private fun updateNextClickListener(shouldEnable: Boolean) {
        // Does nothing in auto-next mode or when the effect has no content view to tap.
        if (isAutoNextEnabled() || questionResultEffectViewHolder.getContentView() == null) {
            return
        }
        val listener = if (shouldEnable) {
            View.OnClickListener { next() }
        } else {
            null
        }
        questionResultEffectViewHolder.getContentView()?.setOnClickListener(listener)
    }

    /**
     * Values below 100, including 0, mean a manual next. For example, 800 turns on auto-next.
     */
    private fun isAutoNextEnabled(): Boolean {
        return autoNextDelay >= 100
    }
}
