/*
 * Defers an error notification for one AdRequestHandler: the error code is captured at
 * construction and passed, with the owner, to deliverError when the Runnable runs.
 */
package com.socdm.adgeneration;

public final class ErrorCallbackTask implements Runnable {
    public final AdRequestHandler owner;
    public final ADGConsts.ADGErrorCode errorCode;

    public ErrorCallbackTask(AdRequestHandler owner, ADGConsts.ADGErrorCode code, AdRequestHandler.AdRequestCallback cb) {
        this.owner = owner;
        this.errorCode = code;
    }

    @Override
    public final void run() {
        AdRequestHandler.deliverError(this.owner, this.errorCode, null);
    }
}
