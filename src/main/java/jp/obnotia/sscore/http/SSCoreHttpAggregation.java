/*
 * Wraps another SSCoreHttpClient so only one request is in flight at a time, and a request for a
 * URL that already has callbacks waiting shares their result. request and the completion handler
 * both run on one single-thread executor, which keeps pendingCallbacks, waitingRequests and
 * requesting consistent without locks. enqueueRequest registers the callback under the URL string
 * and then either sends the request or parks it. dispatchResult delivers the result to each
 * callback for that URL, then sends the next parked request.
 */
package jp.obnotia.sscore.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;
import result.Result;

public final class SSCoreHttpAggregation extends SSCoreHttpClient {

    public final SSCoreHttpClient client;
    public final ExecutorService executor;
    /**
     * Keyed by the URL string alone, so the HTTP method plays no part in sharing a result.
     */
    public final HashMap<String, List<ResponseCallback>> pendingCallbacks;
    /**
     * First in, first out; each finished request sends at most one of these.
     */
    public final List<SSCoreHttpRequest> waitingRequests;
    public final Optional logger;
    public boolean requesting;

    public SSCoreHttpAggregation(SSCoreHttpClient client) {
        this(client, null);
    }

    public SSCoreHttpAggregation(
            SSCoreHttpClient client, SSCoreLogger logger) {
        this.client = client;
        this.executor = Executors.newSingleThreadExecutor();
        this.pendingCallbacks = new HashMap<>();
        this.waitingRequests = new ArrayList<>();
        this.logger = Optional.ofNullable(logger);
        this.requesting = false;
    }

    @Override
    public void request(SSCoreHttpRequest request,
                        ResponseCallback handler) {
        executor.submit(() -> enqueueRequest(request, handler));
    }

    @Override
    public void cancel() {
        client.cancel();
        // Cleared on the caller's thread rather than the executor; callbacks dropped here are
        // never called.
        pendingCallbacks.clear();
        waitingRequests.clear();
        requesting = false;
    }

    private void enqueueRequest(SSCoreHttpRequest request,
                                ResponseCallback callback) {
        logger.ifPresent(l -> ((SSCoreLogger) l).debug("Requesting " + request.url));
        boolean collapsed = false;
        if (callback != null) {
            List<ResponseCallback> callbacks = pendingCallbacks.get(request.url.toString());
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                pendingCallbacks.put(request.url.toString(), callbacks);
            }
            // True when this URL already had a callback, so a request for it is already in flight
            // or parked and this one only adds its callback.
            collapsed = !callbacks.isEmpty();
            callbacks.add(callback);
        }
        // While a request is in flight, later requests wait: one for a URL that already has
        // callbacks waiting shares their result, any other is sent when the one in flight ends.
        if (requesting) {
            logger.ifPresent(l -> ((SSCoreLogger) l).debug("Already requesting " + request.url));
            // E.g. with A(url1) in flight, B(url1) is collapsed and not parked while C(url2) is
            // parked; when A ends, A's and B's callbacks get its result and C is sent.
            if (!collapsed) waitingRequests.add(request);
            return;
        }
        requesting = true;
        // dispatchResult is handed back to executor, so it never overlaps enqueueRequest.
        client.request(request, result -> executor.submit(() -> dispatchResult(request, result)));
    }

    private void dispatchResult(SSCoreHttpRequest request,
                                Result result) {
        logger.ifPresent(l -> ((SSCoreLogger) l).debug("Request finished " + request.url));
        requesting = false;
        if (pendingCallbacks.containsKey(request.url.toString())) {
            List<ResponseCallback> handlers = pendingCallbacks.get(request.url.toString());
            if (handlers == null) {
                return;
            }
            for (ResponseCallback responseCallback : handlers) {
                responseCallback.onResponse(result);
            }
            pendingCallbacks.remove(request.url.toString());
        } else {
            logger.ifPresent(l -> ((SSCoreLogger) l).debug("No listener for " + request.url));
        }
        // The parked request is passed with a null callback because its callback already sits in
        // pendingCallbacks; it is sent at once because requesting was just reset.
        if (!waitingRequests.isEmpty()) enqueueRequest(waitingRequests.remove(0), null);
    }

}
