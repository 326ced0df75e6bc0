/*
 * Runs each HTTP request over HttpURLConnection on a background thread and hands the outcome to a
 * callback as a Result. request starts a fresh single-thread executor that runs performRequest,
 * which calls executeWithRetries; that method opens a connection through openConnection, reads the
 * status, and calls itself again when an exception is thrown. The connection field and the
 * volatile cancelled flag are shared with cancel, which may run on another thread: it stops
 * further retries and disconnects the connection opened most recently.
 */
package jp.obnotia.sscore.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;
import result.Result;

final class HttpClient extends SSCoreHttpClient {

    /**
     * openConnection reassigns this on every attempt, so cancel reaches whichever connection was
     * opened last.
     */
    public HttpURLConnection connection;

    /**
     * cancel writes this on the caller's thread and the retry check reads it on the request
     * thread; volatile makes the write visible there.
     */
    private volatile boolean cancelled;

    public HttpClient() {
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (connection != null) {
            // The disconnect runs on its own thread, so cancel returns without waiting on the
            // socket; the executor shuts down once its single task ends.
            final ExecutorService service = Executors.newSingleThreadExecutor();
            final HttpURLConnection current;
            synchronized (this) {
                current = connection;
            }
            service.submit(() -> {
                try {
                    current.disconnect();
                } catch (Exception e) {
                    SSCoreLogger.RELEASE.error("Failed to disconnect.", e);
                } finally {
                    service.shutdown();
                }
            });
        }
    }

    @Override
    public void request(final SSCoreHttpRequest request,
                        final ResponseCallback callback) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Reset here, so a cancel made before this call does not stop retries of the new request.
        cancelled = false;
        executorService.submit(() -> performRequest(request, callback));
    }

    private void performRequest(final SSCoreHttpRequest request,
                                final ResponseCallback callback) {
        SSCoreLogger.RELEASE.debug("HTTP request is starting...");
        final Result result = executeWithRetries(request, request.retryCount);
        // The callback also receives failures that happen before any connection is opened.
        if (callback != null) {
            callback.onResponse(result);
        }
    }

    public final Result executeWithRetries(final SSCoreHttpRequest request, final int retries) {
        final HttpURLConnection connection;
        try {
            // A failure while opening is returned at once and never retried; only exceptions
            // thrown after the connection is open reach the retry branch.
            connection = openConnection(request);
        } catch (SSCoreHttpRequest.InvalidRequestParameterException e) {
            SSCoreLogger.RELEASE.error("Invalid request parameters.", e);
            return Result.failure(SSCoreHttpException.invalidRequestParameter(e));
        } catch (Exception e) {
            SSCoreLogger.RELEASE.error("Failed to open connection.", e);
            return Result.failure(SSCoreHttpException.openConnectionFailed(e));
        }

        try {
            final int statusCode = connection.getResponseCode();
            final String responseMessage = connection.getResponseMessage();
            SSCoreLogger.RELEASE.debug("HTTP request finished. HTTP status code is " + statusCode
                    + ". " + responseMessage);
            // Only 2xx and 3xx are successes and carry the body stream; any other status becomes a
            // failure without a retry, since nothing is thrown.
            if (200 <= statusCode && statusCode < 400) {
                return Result.success(new HttpResponse(statusCode,
                        connection.getHeaderFields(), connection.getInputStream()));
            }
            return Result.failure(SSCoreHttpException.errorStatusCode(statusCode));

        } catch (Exception e) {
            final SSCoreLogger logger = SSCoreLogger.RELEASE;
            logger.error("HTTP request failed.", e);
            if (retries > 0 && !cancelled) {
                // With retryCount 2, the first retry has retries 2 and logs 1, the next has
                // retries 1 and logs 2, and at retries 0 the failure is returned, so at most
                // retryCount + 1 attempts run.
                final int count = request.retryCount - retries + 1;
                logger.debug("Retries HTTP request: " + count + "count(s)");
                return executeWithRetries(request, retries - 1);
            }
            logger.error("HTTP request finished with error.", e);
            return Result.failure(SSCoreHttpException.requestFailed(e));
        }
    }

    public final HttpURLConnection openConnection(final SSCoreHttpRequest request)
            throws IOException, SSCoreHttpRequest.InvalidRequestParameterException {
        connection = (HttpURLConnection) request.url.openConnection();
        connection.setUseCaches(request.useCaches);
        connection.setRequestMethod(request.method.name());
        connection.setConnectTimeout(request.connectTimeout.millis);
        connection.setReadTimeout(request.readTimeout.millis);
        // Present headers are a map of header names to values.
        try {
            // An absent Optional throws NotPresentException and no headers are set; a present
            // value that is not a Map makes toMap throw, and the request fails as invalid
            // parameters.
            for (Map.Entry<?, ?> header : toMap(request.headers.get()).entrySet()) {
                connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
        } catch (Optional.NotPresentException e) {
            // No headers.
        }
        if (request.method == SSCoreHttpRequest.Method.POST) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Present parameters are a map, sent form-encoded as the body.
            try {
                final StringBuilder body = new StringBuilder();
                for (Map.Entry<?, ?> parameter : toMap(request.parameters.get()).entrySet()) {
                    if (body.length() > 0) body.append('&');
                    // Pairs are URL-encoded as UTF-8 and joined by '&' in the map's iteration
                    // order, e.g. {a=1 2, b=x} gives a=1+2&b=x; an empty map writes an empty body.
                    body.append(URLEncoder.encode(String.valueOf(parameter.getKey()), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (Optional.NotPresentException e) {
                // No parameters.
            }
        }
        // HttpURLConnection ignores connect on an already opened connection, so after a POST body
        // has been written this has no further effect.
        connection.connect();
        return connection;
    }

    /**
     * Anything but a Map, null included, fails the instanceof test and becomes
     * InvalidRequestParameterException.
     */
    private static Map<?, ?> toMap(final Object value) throws SSCoreHttpRequest.InvalidRequestParameterException {
        if (!(value instanceof Map)) {
            throw new SSCoreHttpRequest.InvalidRequestParameterException("Not a map: " + value);
        }
        return (Map<?, ?>) value;
    }

}
