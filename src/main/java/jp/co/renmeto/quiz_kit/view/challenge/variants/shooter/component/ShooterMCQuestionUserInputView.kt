/*
 * Shows up to four multiple-choice options that drift from starting slots toward targets higher up
 * while a question is on screen. onSizeChanged derives slot and target points from the view size.
 * setQuestionWithChallenge shuffles which choice each slot shows and sets start points and
 * per-frame velocities. stepAnimation starts a 100 ms Timer whose ticks are posted to the main
 * thread to move the choices. currentPoints holds each choice's latest centre and is reapplied on
 * every layout.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shooter.component

import app.util.jitter
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionChangeListener
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

class ShooterMCQuestionUserInputView(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs), AnimatedShooterComponent, QuestionChangeListener {
    override var question: Question? = null
    override var questionIndex: Int = 0
    /**
     * Setting it recomputes frameCount as value × 1000 / frameDurationMs, e.g. 3 gives 30 frames
     * at the 100 ms default.
     */
    var iterationCount: Int = 0
        set(value) {
            field = value
            this.frameCount = value * 1000 / this.frameDurationMs
        }
    private var frameCount: Int = 0
    private var animationTimer: Timer? = null
    private val choiceViews = arrayOfNulls<ShooterChoiceQuestionView?>(4)
    /**
     * Index-aligned with choiceViews: resting slots, last drawn centres, drift targets and
     * animation start points.
     */
    private val slotPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private val currentPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private val targetPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private val startPoints: List<Point> = listOf(Point(), Point(), Point(), Point())
    private val stepVelocities: List<PointF> = listOf(PointF(), PointF(), PointF(), PointF())
    /**
     * Maps slot index to the choice index it displays and stays a permutation of 0 until its size.
     */
    private var choiceOrder: IntArray = IntArray(0)
    private var frameDurationMs = 100
    /**
     * Timer ticks are forwarded through this main-looper handler so the views are moved on the UI
     * thread.
     */
    internal var mHandler: Handler = Handler(Looper.getMainLooper())
    private val animationEnabled: Boolean = context.resources.getBoolean(R.bool.qk_shooter_slide_up_animation_enabled)

    private var animationStep: Int = 0

    private fun cancelAnimation() {
        if (this.animationTimer != null) {
            this.animationTimer!!.cancel()
            this.animationTimer = null
        }
    }

    override fun onChallengeChanged(challenge: Challenge) {
        super<QuestionChangeListener>.onChallengeChanged(challenge)
    }

    fun stopAnimation() {
        cancelAnimation()
    }

    /**
     * The first call restarts the timer, and once iterationCount calls have been counted the next
     * one cancels it; e.g. with iterationCount 3 the fourth call stops it. With 0 it never starts,
     * and nothing runs when the slide-up flag is off.
     */
    fun stepAnimation() {
        if (!this.animationEnabled) {
            return
        }
        if (this.animationStep >= this.iterationCount) {
            cancelAnimation()
            return
        }
        if (this.animationStep == 0) {
            cancelAnimation()
            this.animationTimer = Timer()
            // Fires at once and then every 100 ms on the Timer's own thread; each new task starts
            // its frame count at 0.
            this.animationTimer!!.scheduleAtFixedRate(AnimationTask(), 0, 100)
        }
        this.animationStep++
    }

    public override fun onAnimationEnd() {
        super.onAnimationEnd()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // RelativeLayout relays children only when bounds change, but visible choices are
        // re-centred at currentPoints on every pass so layout keeps the animated positions.
        if (changed) {
            super.onLayout(changed, left, top, right, bottom)
        }

        var n = 0
        val l2 = choiceViews.size
        while (n < l2) {
            val choice = choiceViews[n]
            if (choice != null && (choice.rootLayout.visibility == View.VISIBLE)) {
                choice.centerAt(currentPoints[n].x, currentPoints[n].y)
            }
            n++
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // E.g. w 800, h 1000 and a 200 px description give an 800 by 800 area from y 200, refPoint
        // (200, 200), centerX 400 and centerY 600.
        if ((w != oldw) || (h != oldh)) {
            val refPoint = Point()
            val ch = ScreenMetrics.dpToPx(200)
            val cw = ScreenMetrics.dpToPx(10)
            val ch2 = ScreenMetrics.dpToPx(30)
            val r = resources.getDimensionPixelSize(R.dimen.qk_shooter_challenge_question_description_l_layout_height)
            val area = Rect(0, r, w, h)
            refPoint.set(area.width() / 4, area.height() / 4)
            // Starting slots of the four choices, one per quadrant below the description
            slotPoints[0].set(refPoint.x + cw, refPoint.y + r + ch2)
            slotPoints[1].set(area.centerX() + refPoint.x + cw, refPoint.y + r + ch2)
            // centerY already includes the description offset, so slot 2 in the example is (200 -
            // 10 dp, 800).
            slotPoints[2].set(refPoint.x - cw, area.centerY() + refPoint.y)
            slotPoints[3].set(area.centerX() + refPoint.x - cw, area.centerY() + refPoint.y)
            // Points the choices drift toward while sliding up
            targetPoints[0].set(refPoint.x, refPoint.y + r - ch)
            // Top-row targets end 230 dp above their slots and bottom-row targets end 200 dp
            // above.
            targetPoints[1].set(area.centerX() + refPoint.x, r + refPoint.y - ch)
            targetPoints[2].set(refPoint.x, area.centerY() + refPoint.y - ch)
            targetPoints[3].set(area.centerX() + refPoint.x, area.centerY() + refPoint.y - ch)

            for (i in 0 until 4) {
                val choice = choiceViews[i]
                choice?.resetAndPlace(slotPoints[i].x, slotPoints[i].y)
                currentPoints[i].set(slotPoints[i].x, slotPoints[i].y)
            }
        }
    }

    /**
     * Must run before sizing or a question, or choiceViews stays null and those steps skip
     * placement.
     */
    fun setChoiceViews(holder: ShooterMCQuestionContentViewHolder) {
        for (i in 0 until 4) {
            val choiceView = holder.containerView.findViewById<View>(choiceViewIds[i]) as RelativeLayout
            val choiceQuestionView = choiceDescriptionViewIds[i]
            this.choiceViews[i] = ShooterChoiceQuestionView(choiceView, choiceQuestionView)
            this.choiceViews[i]?.bindViews(holder)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        for (choice in this.choiceViews) {
            choice?.setInputEnabled(enabled)
        }
    }

    override fun setQuestionWithChallenge(challenge: Challenge) {
        super<QuestionChangeListener>.setQuestionWithChallenge(challenge)
        val event = this.question
        if (event != null) {
            cancelAnimation()
            // The identity order is rebuilt only when the count changes; otherwise the previous
            // permutation is reshuffled.
            this.resetChoiceOrder(max(event.choices.size, event.choiceImagePaths.size))
            this.choiceOrder.shuffle()
            this.animationStep = 0
            val tailOffset = ScreenMetrics.dpToPx(20)
            val is2Taku = event.is2Taku

            for (i in 0 until 4) {
                val choice = choiceViews[i]

                if (i < this.choiceOrder.size) {
                    choice?.setAnswer(MCUserAnswer(event, i, this.choiceOrder[i]))
                    var exitX = slotPoints[i].x
                    var exitY = slotPoints[i].y

                    // With two choices, each one starts midway between its column's two slots
                    if (is2Taku) {
                        // Uses the slot below in the same column; e.g. the example slots 0 and 2
                        // give x 200 plus jitter and y 600 + 15 dp.
                        exitX = (slotPoints[i].x + slotPoints[i + 2].x) / 2 + jitter(0, tailOffset)
                        exitY = (slotPoints[i].y + slotPoints[i + 2].y) / 2
                    } else {
                        exitX += jitter(0, tailOffset)
                    }

                    val targetX = targetPoints[i].x + jitter(0, tailOffset)
                    val targetY = targetPoints[i].y

                    startPoints[i].set(exitX, exitY)
                    // Dividing by frameCount means a choice reaches its target after that many
                    // frames, so iterationCount must be set first.
                    this.stepVelocities[i].set((targetX - exitX).toFloat() / this.frameCount, (targetY - exitY).toFloat() / this.frameCount)
                    choice?.resetAndPlace(this.startPoints[i].x, this.startPoints[i].y)
                    this.currentPoints[i].set(this.startPoints[i].x, this.startPoints[i].y)
                    choice?.rootLayout?.visibility = VISIBLE
                } else {
                    // Slots beyond the choice count are hidden.
                    choice?.rootLayout?.visibility = INVISIBLE
                }
            }
        }
    }

    private fun resetChoiceOrder(n: Int) {
        if (this.choiceOrder.size != n) {
            this.choiceOrder = IntArray(n)

            for (i in 0 until n) {
                this.choiceOrder[i] = i
            }
        }
    }

    private inner class AnimationTask : TimerTask() {
        private var elapsedFrames: Int = 0

        override fun run() {
            this@ShooterMCQuestionUserInputView.mHandler.post { advanceFrame(this, this@ShooterMCQuestionUserInputView) }
        }

        // Moves every unanswered choice one more step along its velocity
        private fun advanceFrame(task: AnimationTask, view: ShooterMCQuestionUserInputView) {
            task.elapsedFrames++
            var n = 0
            val l2 = view.choiceOrder.size
            while (n < l2) {
                val choice = view.choiceViews[n]
                // Answered choices stay where they are.
                if (choice == null || !choice.isAnswered()) {
                    // Taken from the start point rather than accumulated, so rounding does not
                    // build up; e.g. velocity -3.3 after 10 frames gives -33 px.
                    val x = view.startPoints[n].x + Math.round(view.stepVelocities[n].x * task.elapsedFrames)
                    val y = view.startPoints[n].y + Math.round(view.stepVelocities[n].y * task.elapsedFrames)
                    choice?.centerAt(x, y)
                    view.currentPoints[n].set(x, y)
                }
                n++
            }
        }
    }

    companion object {
        private var choiceViewIds = intArrayOf(R.id.qk_challenge_mc_question_user_input_choice0, R.id.qk_challenge_mc_question_user_input_choice1, R.id.qk_challenge_mc_question_user_input_choice2, R.id.qk_challenge_mc_question_user_input_choice3)
        private var choiceDescriptionViewIds = intArrayOf(R.id.qk_challenge_mc_question_user_input_choice0_description, R.id.qk_challenge_mc_question_user_input_choice1_description, R.id.qk_challenge_mc_question_user_input_choice2_description, R.id.qk_challenge_mc_question_user_input_choice3_description)
    }
}
