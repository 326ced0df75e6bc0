/*
 * A result holder that shows nothing for each question and only moves the challenge forward. When
 * autoAdvance is true, each show posts next() on the main thread 500 ms later, and next() tells
 * the delegate the result view has finished. showChallengeResult calls the delegate's will-finish
 * and finish callbacks back to back with no display in between.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import android.os.Handler
import android.os.Looper
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.Question
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.view.challenge.base.activity.ChallengeActivity

class AutoNextResultViewHolder(challengeActivity: ChallengeActivity, private val autoAdvance: Boolean) : QuestionResultViewHolder(challengeActivity, 0) {

    /**
     * Bound to the main looper so next() runs on the UI thread; this class never removes callbacks
     * it has posted.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val delayMillis: Int

    init {
        this.delayMillis = 500
    }

    override fun setQuestion(challenge: Challenge, question: Question?) {
        // do nothing
    }

    fun next() {
        notifyOnQuestionResultViewHolderDidFinish()
    }

    override fun show(challenge: Challenge, userAnswer: UserAnswer) {

        if (autoAdvance) {
            // Each show posts its own delayed call, so two shows within 500 ms produce two finish
            // notifications.
            handler.postDelayed({ this@AutoNextResultViewHolder.next() }, delayMillis.toLong())
        }
    }

    override fun showChallengeResult(challenge: Challenge) {

        // Will-finish is always signalled before finish; each call rechecks delegate because the
        // first callback could clear it.
        if (delegate != null) {
            delegate!!.onWillFinishShowChallengeResult(this)
        }

        if (delegate != null) {
            delegate!!.onFinishShowChallengeResult(this)
        }
    }
}
