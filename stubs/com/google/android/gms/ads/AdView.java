// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import standin.adserver.StandInAdServerClient;

/** A banner: shows the stand-in ad's title; a tap opens its page. */
public final class AdView extends FrameLayout {
    private String adUnitId = "";
    private AdSize adSize;
    private AdListener adListener;
    private final TextView textView;
    private String clickUrl;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> onClick());
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (adSize.getWidth() * density));
            setMinimumHeight((int) (adSize.getHeight() * density));
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * loadAd ignores the request and checks neither the size nor the unit ID, where Google Mobile
     * Ads throws IllegalStateException when either is missing.
     */
    public void loadAd(AdRequest request) {
        StandInAdServerClient.request("admob", adUnitId, "banner", (JSONObject ad, String error) -> {
            if (destroyed) return;
            if (ad == null) {
                if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.of(error));
                return;
            }
            textView.setText(ad.optString("title"));
            clickUrl = ad.optString("url");
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /**
     * pause and resume do nothing here, while in Google Mobile Ads they pause and resume the ad
     * view's extra work.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }

    private void onClick() {
        if (clickUrl == null || clickUrl.isEmpty()) return;
        if (adListener != null) adListener.onAdClicked();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            if (adListener != null) adListener.onAdOpened();
        } catch (ActivityNotFoundException e) {
            // nothing opens the page
        }
    }
}
