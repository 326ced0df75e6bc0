package jp.co.renmeto.quiz_kit.view.challenge.base.component;

import java.util.List;

public interface Stopwatch {

	/**
	 * Callbacks for a stopwatch starting, ticking with two time values, and stopping.
	 */
	interface StopwatchListener {
		void onStart(Stopwatch stopwatch);

		void onTick(Stopwatch stopwatch, long j, long j2);

		void onStop(Stopwatch stopwatch);
	}

	long getElapsedTime();

	/**
	 * Reports whether the stopwatch currently holds a usable time.
	 */
	boolean isValid();

	List getRecords();

	void setRecords(List list);

	void reset();

	void start();

	void stop();
}
