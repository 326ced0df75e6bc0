/*
 * Counts retries up to a cap and stops there, so isMaxReached stays true once the cap is hit.
 */
package com.socdm.adgeneration;

/**
 * リトライのカウントを管理するクラスです。<br />
 * 上限は常に 5 回です。
 */
final class RetryCounter {
    private final int maxCount;
    private int count;

    RetryCounter(int maxCount) {
        this.maxCount = 5;
        this.count = 0;
    }

    RetryCounter() {
        this(0);
    }

    final void increment() {
        // Calls at the cap leave count at 5, so isMaxReached keeps returning true.
        if (count < maxCount) {
            count++;
        }
    }

    final boolean isMaxReached() {
        return count == maxCount;
    }
}
