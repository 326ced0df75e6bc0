// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
