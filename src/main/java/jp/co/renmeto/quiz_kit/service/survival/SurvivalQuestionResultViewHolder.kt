/*
 * Survival-mode question result overlay. After each answer it shows a round label: "Ready?" when
 * the round has just advanced, otherwise progress within the round. On auto-next after a round
 * change it blinks the label with sounds and advances only when the blink ends. When the challenge
 * finishes, it sends the will-finish notification at once and slides a game-over banner down from
 * above. It then posts a task that sends the did-finish notification 4000 ms later.
 */
package jp.co.renmeto.quiz_kit.service.survival

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.qwerjk.better_text.MagicTextView
import java.util.Locale
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.common.GR
import jp.co.renmeto.quiz_kit.model.question.AnswerKind
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity
import jp.co.renmeto.quiz_kit.view.challenge.base.component.QuestionComponent
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.EmptyQuestionResult
import jp.co.renmeto.quiz_kit.view.challenge.base.component.question_result.QuestionResultView
import util.CancellableTask

class SurvivalQuestionResultViewHolder(challengeActivity: ChallengeActivity, questionResultEffectViewHolder: QuestionComponent) : QuestionResultView(
        challengeActivity,
        R.layout.qk_challenge_survival_question_result,
        EmptyQuestionResult.getInstance(),
        questionResultEffectViewHolder,
        500,
        0
) {
    /** ラウンド開始メッセージ。  */
    val roundTextView: TextView?
    /** ゲームオーバーメッセージ。  */
    val gameOverView: MagicTextView?
    var animationCount: Int = 0

    /**
     * Held as a field so the same task instance is posted each time the challenge result is shown.
     */
    private val mNotifyChallengeResultRunnable: CancellableTask = object : CancellableTask() {
        override fun qkRun() {
            notifyOnQuestionResultViewHolderDidFinishShowChallengeResult()
        }
    }
    init {
        // Both views are nullable: a missing root view or id leaves them null, and every later use
        // goes through a safe call.
        roundTextView = view?.findViewById<View>(R.id.qk_challenge_survival_question_result_round) as TextView?
        gameOverView = view?.findViewById<View>(R.id.qk_challenge_survival_question_result_game_over) as MagicTextView?
        gameOverView?.setStroke(ScreenMetrics.dpToPx(2).toFloat(), Color.WHITE)
    }

    public override fun onChallengeStart(challenge: Challenge) {
        // The banner is hidden at each start so that it appears only through the slide animation's
        // start callback.
        gameOverView?.visibility = View.INVISIBLE
    }

    public override fun show(challenge: Challenge, userAnswer: UserAnswer) {
        super.show(challenge, userAnswer)

        var roundString: String? = null
        // A finished challenge leaves the label null, which clears the text. A round above 1 whose
        // diff shows the round just advanced gives "ROUND 3\nReady?". Otherwise the label shows
        // the index over a fixed 10, e.g. "ROUND 3\n4 / 10".
        if (!challenge.isFinish) roundString = if (1 < challenge.status.round && challenge.diff?.round==1)
            String.format(Locale.JAPAN, "ROUND %d\nReady?", challenge.status.round)
        else {
            String.format(Locale.JAPAN, "ROUND %d\n%d / %d", challenge.status.round, challenge.status.index, 10)
        }

        roundTextView?.text= roundString
    }

    public override fun showOnAutoNext(challenge: Challenge, answer: AnswerKind) {
            // A null diff counts as no round change and falls through to the default auto-next.
            val round = challenge.diff?.round ?:0
            if (0 < round && !challenge.isFinish) {
                // ラウンド更新時は点滅アニメーションの後に次へ進む。
                roundTextView?.alpha = 1f
                GR.getInstance().play(challengeActivity, R.raw.qk_challenge_level_up)

                roundTextView?.let{
                    // A repeat count of 5 with reverse mode gives six 250 ms passes (1.5 s in
                    // total), ending back at alpha 1.
                    ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0.6f).apply {
                        duration = 250
                        repeatCount = 5
                        repeatMode = ValueAnimator.REVERSE
                    }.also { objectAnimator ->
                        animationCount = 0
                        objectAnimator.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animator: Animator) {}

                            override fun onAnimationEnd(animator: Animator) {
                                // Advancing is deferred to the end of the blink, so the next
                                // question appears only after the animation finishes.
                                next()
                            }

                            override fun onAnimationRepeat(animator: Animator) {
                                // Repeats fire five times, with counts 0 to 4. The tick plays on
                                // 0, 2 and 4, which gives three ticks.
                                if (animationCount % 2 == 0) {
                                    GR.getInstance().oggSoundPlayer.play(R.raw.qk_challenge_tick)
                                }
                                animationCount++
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                        })
                        objectAnimator.start()
                    }
                }

            } else
                super.showOnAutoNext(challenge, answer)
    }

    public override fun showChallengeResult(challenge: Challenge) {
        // Clears the displayed question before the final result is shown.
        setQuestion(challenge, null)
        notifyOnQuestionResultViewHolderWillFinishShowChallengeResult()
        view?.visibility =View.VISIBLE

        hideEffectView()

        gameOverView?.let{
            // Starting one full view height above its place, the banner slides down to 0 over 3000
            // ms. If there is no view, the offset is 0 and the banner does not move.
            val diff = view?.height?.toFloat() ?: 0f
            ObjectAnimator.ofFloat(it, View.TRANSLATION_Y, -diff, 0f).apply {
                duration = 3000
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // Made visible only once the slide begins, undoing the hide done in
                        // onChallengeStart.
                        it.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}
                })
            }.also { anim ->
                anim.start()}
        }

        // The 4000 ms delay outlasts the 3000 ms slide, so listeners learn that the result display
        // has finished only after the banner has settled.
        challengeActivity.postTask(mNotifyChallengeResultRunnable, 4000)

    }
}
