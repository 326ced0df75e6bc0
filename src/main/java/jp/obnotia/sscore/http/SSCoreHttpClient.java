/*
 * Base contract for the HTTP clients: subclasses deliver each request's Result to a callback, and
 * the Future overload adapts that callback by completing a CompletableFuture with the result.
 */
package jp.obnotia.sscore.http;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import result.Result;

public abstract class SSCoreHttpClient implements Serializable {

    public final Future<Result> request(
            SSCoreHttpRequest request) {
        CompletableFuture<Result> future =
                new CompletableFuture<>();
        request(request, future::complete);
        return future;
    }

    public abstract void cancel();

    public abstract void request(
            SSCoreHttpRequest request, ResponseCallback callback);

    public interface ResponseCallback {
        void onResponse(Result result);
    }

}
