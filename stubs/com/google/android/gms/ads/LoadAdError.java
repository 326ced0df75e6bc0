// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error of a stand-in ad request that got no ad. */
    public static LoadAdError of(String reason) {
        boolean noFill = reason == null || reason.startsWith("No fill");
        return new LoadAdError(noFill ? ERROR_CODE_NO_FILL : ERROR_CODE_NETWORK_ERROR,
                reason == null ? "No fill." : reason, "com.google.android.gms.ads");
    }
}
