/*
 * Defers a success notification for one AdRequestHandler: the result value is captured at
 * construction and passed, with the owner, to deliverResult when run.
 */
package com.socdm.adgeneration;

public final class SuccessCallbackTask implements Runnable {
    public final AdRequestHandler owner;
    public final Object value;

    public SuccessCallbackTask(AdRequestHandler owner, Object value, AdRequestHandler.AdRequestCallback cb) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        AdRequestHandler.deliverResult(this.owner, this.value, null);
    }
}
