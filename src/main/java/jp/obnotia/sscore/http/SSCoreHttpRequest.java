/*
 * Carries everything needed to send one HTTP request as an immutable value, plus a builder with
 * defaults. HttpClient reads the fields directly: headers and parameters are Optionals whose
 * present value must be a Map, timeouts go to the connection in milliseconds, and retryCount sets
 * how many extra attempts may follow a failing one.
 */
package jp.obnotia.sscore.http;

import java.net.MalformedURLException;
import java.net.URL;

import jp.obnotia.sscore.type.Optional;

public final class SSCoreHttpRequest {

    public final URL url;
    public final Method method;
    public final Optional headers;
    public final Optional parameters;
    public final Timeout connectTimeout;
    public final Timeout readTimeout;
    public final boolean useCaches;
    /**
     * Extra attempts after the first, so 0 means a single attempt.
     */
    public final int retryCount;

    public SSCoreHttpRequest(URL url,
                             Method method,
                             Optional headers,
                             Optional parameters,
                             Timeout connectTimeout,
                             Timeout readTimeout,
                             boolean useCaches,
                             int retryCount) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.parameters = parameters;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.useCaches = useCaches;
        this.retryCount = retryCount;
    }

    @Override
    public String toString() {
        return "SSCoreHttpRequest {" +
                "\nurl: " + url +
                ",\nmethod: " + method.name() +
                ",\nheaders: " + headers +
                ",\nparameters: " + parameters +
                ",\nconnectTimeout: " + connectTimeout +
                ",\nreadTimeout: " + readTimeout +
                ",\nuseCaches: " + useCaches +
                ",\nretryCount: " + retryCount +
                ",\n}";
    }

    public enum Method {GET, POST}

    public static final class Timeout {

        /**
         * HttpURLConnection treats a timeout of 0 as waiting without limit.
         */
        public static final Timeout ZERO = new Timeout(0);

        public final int millis;

        public Timeout(int millis) {
            this.millis = millis;
        }

        public static Timeout ofMillis(int millis) {
            return new Timeout(millis);
        }

        public static Timeout ofSeconds(int seconds) {
            // Seconds must be at most 2147483 for the millisecond product to fit in an int.
            return new Timeout(seconds * 1000);
        }

        @Override
        public String toString() {
            return millis + "ms";
        }
    }

    public static final class Builder {

        public final String url;
        public Method method;
        public Timeout connectTimeout;
        public Timeout readTimeout;
        public boolean useCaches;
        public int retryCount;

        /**
         * Defaults are GET, a 5 s connect and 10 s read timeout, caching off and no retries; only
         * readTimeout has a chained setter, so the other fields are changed by assigning them.
         */
        public Builder(String url) {
            this.method = Method.GET;
            this.connectTimeout = Timeout.ofSeconds(5);
            this.readTimeout = Timeout.ofSeconds(10);
            this.useCaches = false;
            this.retryCount = 0;
            this.url = url;
        }

        /**
         * Throws MalformedURLException for an unparsable string; headers and parameters are
         * absent, so a built request sends no headers and no POST body.
         */
        public SSCoreHttpRequest build() throws MalformedURLException {
            return new SSCoreHttpRequest(
                    new URL(url), method, Optional.ofNullable(null), Optional.ofNullable(null),
                    connectTimeout, readTimeout, useCaches, retryCount);
        }

        public Builder setReadTimeout(Timeout readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

    }

    /**
     * Raised when headers or parameters hold something other than a Map; HttpClient turns it into
     * a failed Result without retrying.
     */
    public static final class InvalidRequestParameterException extends Exception {
        public InvalidRequestParameterException(String message) {
            super(message);
        }
    }

}
