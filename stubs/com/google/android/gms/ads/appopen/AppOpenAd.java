// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInFullScreenAd;

import standin.adserver.StandInAdServerClient;

public final class AppOpenAd {
    private final StandInFullScreenAd ad;

    private AppOpenAd(StandInFullScreenAd ad) {
        this.ad = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        StandInAdServerClient.request("admob", adUnitId, "app_open", (json, error) -> {
            if (json == null) {
                callback.onAdFailedToLoad(LoadAdError.of(error));
            } else {
                callback.onAdLoaded(new AppOpenAd(new StandInFullScreenAd(json)));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        ad.setCallback(callback);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return ad.getCallback();
    }

    public void show(Activity activity) {
        ad.show(activity);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
