/*
 * Defers a completion notification for one AdRequestHandler by wrapping it in a Runnable that
 * calls deliverComplete when run.
 */
package com.socdm.adgeneration;

public final class CompleteTask implements Runnable {
    public final AdRequestHandler owner;

    public CompleteTask(AdRequestHandler owner, AdRequestHandler.AdRequestCallback cb) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdRequestHandler.deliverComplete(this.owner, null);
    }
}
