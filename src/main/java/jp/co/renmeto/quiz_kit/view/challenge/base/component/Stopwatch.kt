/*
 * Timer contract for a challenge, whose listeners get start, tick and stop callbacks. By default
 * onStart forwards to onStart2, pause only calls reset, and resume and records do nothing.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component

interface Stopwatch {

	interface StopwatchListener {
		fun onStart(stopwatch: Stopwatch) {
			onStart2(stopwatch)
		}

		fun onStart2(stopwatch: Stopwatch) {}

		fun onTick(stopwatch: Stopwatch, j: Long, j2: Long)

		fun onStop(stopwatch: Stopwatch)

		/** 休止からの再開時 */
		fun onResume(stopwatch: Stopwatch) {}
	}

	val elapsedTime: Long

	val isValid: Boolean

	var records: List<Any>
		get() = emptyList()
		set(value) {}

	fun reset()

	fun start()

	fun stop()

	/** 休止する（経過時間は残る）。 */
	fun pause() {
		reset()
	}

	/** 休止前の経過時間から、新しいリスナーで再開する。 */
	fun resume(newDelegates: List<StopwatchListener>) {}
}
