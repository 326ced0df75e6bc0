/*
 * Measures elapsed time from start and, on a daemon Timer thread, checks every period ms how much
 * of the interval remains. It then posts onTick to the listeners on the main thread. start
 * restarts from zero. reset pauses the clock by storing the elapsed time in midElapsedTime and
 * dropping the listeners. resume continues from that stored time with new listeners, so calls must
 * run in the order start, reset, resume.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

import jp.co.renmeto.quiz_kit.view.challenge.base.component.Stopwatch.StopwatchListener
import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

/**
 * ストップウォッチ.
 * System.currentTimeMillis()からの経過時間をパラメタに基本的に指定periodで通知する.
 *
 */
class ChallengeClockImpl(
    /** 間隔(秒) */
    intervalSec: Int,
    var delegates: List<StopwatchListener>,
    /** タイマー間隔(ms) */
    private val period: Long = 1000,
) : Stopwatch {

    /**
     * Main-looper handler, so callbacks posted from the Timer thread run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /** 間隔(ms) */
    private val intervalMs = intervalSec * 1000L

    /** 間隔(ms) */
    val interval: Long
        get() = intervalMs

    /** 休止時間も含めた経過時間 */
    override val elapsedTime: Long
        get() = System.currentTimeMillis() - startTime + midElapsedTime
    /** 開始時刻 */
    private var startTime: Long = 0
    /** 中断されている間にカウントアップした経過時間 */
    private var midElapsedTime: Long = 0
    /** タイマー */
    private var timer: Timer? = null
    /** 現在の稼働中のTimerタスク */
    private var tickTask: TickTimerTask? = null

    /** 有効状態か返す */
    override val isValid: Boolean
        get() {
            // True only between start or resume and the next stop or reset, since both clear the
            // timer and stop also zeroes startTime.
            return startTime != 0L && timer != null
        }

    /**
     * 動作中のタイマーを解除する.
     */
    override fun stop() {
        // Listeners get onStop even when no timer is running; the fields are cleared only if a
        // timer exists.
        for (listener in delegates) {
            listener.onStop(this)
        }
        if (timer != null) {
            timer?.cancel()
            timer = null
            tickTask = null
            startTime = 0
            midElapsedTime = 0
        }
    }

    /**
     * タイマーを開始する.
     */
    override fun start() {
        stop()
        // 初回用に時間前倒しで挟み込む.
        for (listener in delegates) {
            // Sends a first tick synchronously with elapsed 0 and the full interval, because the
            // Timer's first run comes only after one period.
            listener.onTick(this, 0, interval)
        }
        startTime = System.currentTimeMillis()
        midElapsedTime = 0
        tickTask = TickTimerTask()
        timer = Timer(true)
        timer!!.schedule(tickTask, period,  period)
    }

    /**
     * 休止してた時間などもより正確な経過時間を取得.
     * 動作中のタイマーを終了する.
     */
    override fun reset() {
        for (listener in delegates) {
            listener.onStop(this)
        }
        delegates = emptyList()
        if (timer != null) {
            timer?.cancel()
            timer = null
            tickTask = null
            // Read before startTime is cleared. For example, a reset 12000 ms after start stores
            // 12000, and resume adds this to the new start time.
            midElapsedTime = elapsedTime
            startTime = 0
        }
    }

    /**
     * 休止前の経過時間から再開する.
     */
    override fun resume(newDelegates: List<StopwatchListener>) {
        // Does nothing unless a reset of a running timer stored a non-zero time; after stop,
        // midElapsedTime is 0.
        if (midElapsedTime == 0L) {
            return
        }
        delegates = newDelegates
        for (listener in delegates) {
            listener.onResume(this)
        }
        startTime = System.currentTimeMillis()
        tickTask = TickTimerTask()
        timer = Timer(true)
        // Zero delay, so the first tick after resume arrives at once instead of one period later.
        timer!!.schedule(tickTask, 0, period)
    }

    /** 定期通知するTimerタスク. */
    inner class TickTimerTask : TimerTask() {
        /** 間隔から経過時間を引いた残りms */
        private var lastDelta : Long = 0
        private var elapsed : Long = 0

        override fun run() {
            // 経過時間と残り時間を記録する.
            elapsed = elapsedTime
            lastDelta = interval - elapsed
            // 残り時間が-2秒を下回った場合は通知しない.
            if (lastDelta < -2 * 1000) {
                return
            } else {
                handler.post {
                    for (listener in delegates) {
                        listener.onTick(this@ChallengeClockImpl, elapsed, lastDelta)
                    }
                }
            }
        }
    }
}
