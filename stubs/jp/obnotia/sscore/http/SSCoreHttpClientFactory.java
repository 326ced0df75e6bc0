// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): how code outside the http package gets an HTTP client.
package jp.obnotia.sscore.http;

import jp.obnotia.sscore.logger.SSCoreLogger;

public final class SSCoreHttpClientFactory {
    private SSCoreHttpClientFactory() {
    }

    /** A client that sends one request at a time and gives every caller of a URL its answer. */
    public static SSCoreHttpClient create() {
        return new SSCoreHttpAggregation(new HttpClient(), SSCoreLogger.DEVELOPMENT);
    }

    /** A plain client, one connection per request. */
    public static SSCoreHttpClient createDirect() {
        return new HttpClient();
    }
}
