/*
 * Wraps the view of one answer choice. setAnswer stores the MCUserAnswer and passes it to the
 * overridable showUserAnswer. A click passes the stored answer to the listener, but only while the
 * choice is answerable. The bind and reset methods are thin chains that subclasses can hook at any
 * step: bindChallenge goes through prepare to onChallengeChanged, and reset goes through resetView
 * to resetChoice.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.multiplechoice.component

import android.view.View
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.MCUserAnswer

/**
 * 選択肢ひとつぶんの View を保持するもの。選択肢に割り当てられた回答を表示し、タップされたら
 * リスナーにその回答を渡す。
 */
abstract class MultipleChoiceComponent(val view: View) {

    /**
     * 選択肢が選ばれたことを受け取る。呼ばれるのは [onAnswerSelected] で、既定の実装は
     * [showUserAnswer]、[onChoiceSelected] の順に渡すので、どれか一つを実装すればよい。
     */
    interface ChoiceViewHolderListener {
        /**
         * An override of an earlier step that does not call on means the later defaults are never
         * reached.
         */
        fun onAnswerSelected(userAnswer: MCUserAnswer) {
            showUserAnswer(userAnswer)
        }

        fun showUserAnswer(userAnswer: MCUserAnswer) {
            onChoiceSelected(userAnswer)
        }

        fun onChoiceSelected(answer: MCUserAnswer) {
        }
    }

    private var listener: ChoiceViewHolderListener? = null

    private var userAnswer: MCUserAnswer? = null

    /** この選択肢に割り当てられている回答 */
    val answer: MCUserAnswer?
        get() = userAnswer

    /** 回答を受け付けるかどうか */
    var isAnswerable: Boolean = true
        private set

    /**
     * containerView, rootLayout, choiceView and getFallbackView all return the same view that was
     * passed to the constructor.
     */
    val containerView: View
        get() = view

    val rootLayout: View
        get() = view

    init {
        setupTouchListener()
    }

    fun choiceView(): View = view

    /** レイアウトに選択肢の親 View がないときに表示の切り替えに使う View */
    fun getFallbackView(): View = view

    fun currentUserAnswer(): MCUserAnswer? = userAnswer

    fun setListener(listener: ChoiceViewHolderListener?) {
        this.listener = listener
    }

    fun bindViews(listener: ChoiceViewHolderListener) {
        setListener(listener)
    }

    open fun bindChallenge(challenge: Challenge) {
        prepare(challenge)
    }

    open fun prepare(challenge: Challenge) {
        onChallengeChanged(challenge)
    }

    open fun onChallengeChanged(challenge: Challenge) {
    }

    /**
     * The answer is stored before applyAnswer runs, so an override can already read it through
     * answer or currentUserAnswer.
     */
    fun setAnswer(userAnswer: MCUserAnswer) {
        this.userAnswer = userAnswer
        applyAnswer(userAnswer)
    }

    fun bindUserAnswer(userAnswer: MCUserAnswer) {
        setAnswer(userAnswer)
    }

    /** 回答を View に反映する */
    open fun applyAnswer(userAnswer: MCUserAnswer) {
        showUserAnswer(userAnswer)
    }

    open fun showUserAnswer(userAnswer: MCUserAnswer) {
    }

    open fun reset() {
        resetView()
    }

    open fun resetView() {
        resetChoice()
    }

    open fun resetChoice() {
    }

    /**
     * Keeps the flag checked at tap time and the view's enabled state in step. setEnabled and
     * setInputEnabled both route here.
     */
    fun setChoiceEnabled(enabled: Boolean) {
        isAnswerable = enabled
        view.isEnabled = enabled
    }

    fun setEnabled(enabled: Boolean) {
        setChoiceEnabled(enabled)
    }

    fun setInputEnabled(enabled: Boolean) {
        setChoiceEnabled(enabled)
    }

    /** 割り当てられている回答をリスナーに渡す */
    fun submitAnswer() {
        // Nothing happens until setAnswer has been called, and nothing happens when no listener is
        // set.
        val answer = userAnswer ?: return
        listener?.onAnswerSelected(answer)
    }

    /** 既定ではタップで回答する */
    open fun setupTouchListener() {
        // isAnswerable is read on each click, not when the listener is set, so later
        // setChoiceEnabled calls take effect without registering again.
        view.setOnClickListener {
            if (isAnswerable) {
                submitAnswer()
            }
        }
    }
}
