// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.http;

/** Why an HTTP request failed. */
public final class SSCoreHttpException extends Exception {
    public enum Reason { INVALID_REQUEST_PARAMETER, OPEN_CONNECTION_FAILED, ERROR_STATUS_CODE, REQUEST_FAILED }

    public final Reason reason;
    public final int statusCode;

    private SSCoreHttpException(Reason reason, int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
        this.statusCode = statusCode;
    }

    public static SSCoreHttpException invalidRequestParameter(Exception cause) {
        return new SSCoreHttpException(Reason.INVALID_REQUEST_PARAMETER, 0, "Invalid request parameters.", cause);
    }

    public static SSCoreHttpException openConnectionFailed(Exception cause) {
        return new SSCoreHttpException(Reason.OPEN_CONNECTION_FAILED, 0, "Failed to open connection.", cause);
    }

    public static SSCoreHttpException errorStatusCode(int statusCode) {
        return new SSCoreHttpException(Reason.ERROR_STATUS_CODE, statusCode, "HTTP status code " + statusCode + ".", null);
    }

    public static SSCoreHttpException requestFailed(Exception cause) {
        return new SSCoreHttpException(Reason.REQUEST_FAILED, 0, "HTTP request failed.", cause);
    }
}
