/*
 * A Stopwatch that does nothing. Start, stop and reset are empty, records stays an empty list and
 * ignores writes, elapsed time stays 0 and isValid is false. The private constructor leaves
 * NULL_TIMER as the only instance.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

/**
 * Null 問題タイマー.
 */
internal class NullQuestionTimer private constructor() : Stopwatch {

    private val delegates: List<Any> = emptyList()
    private var time: Long = 0

    override var records: List<Any>
        get() = delegates
        set(newDelegates) {
            // no op
        }

    override fun reset() {
    }

    override val elapsedTime: Long
        get() = time

    override val isValid: Boolean
        get() = false

    override fun start() {

    }

    override fun stop() {

    }

    companion object {
        val NULL_TIMER = NullQuestionTimer()
    }
}
