/*
 * Defers a cancel notification for one AdRequestHandler by wrapping it in a Runnable that calls
 * deliverCancel when run.
 */
package com.socdm.adgeneration;

public final class CancelTask implements Runnable {
    public final AdRequestHandler owner;

    public CancelTask(AdRequestHandler owner, AdRequestHandler.AdRequestCallback cb) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdRequestHandler.deliverCancel(this.owner, null);
    }
}
