// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInFullScreenAd;

import org.json.JSONObject;

public final class InterstitialAd extends StandInFullScreenAd {
    private InterstitialAd(JSONObject ad) {
        super(ad);
    }

    /**
     * Context and request go unused, unlike the real SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(adUnitId, "interstitial", callback, InterstitialAd::new);
    }
}
