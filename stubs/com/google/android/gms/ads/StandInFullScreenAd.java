// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.function.Function;

import standin.adserver.StandInAdServerClient;

/**
 * What interstitial and app-open ads show: a full-screen dialog with the ad's title and a close
 * button; closing it ends the ad. Each ad shows once. The base of the stand-in InterstitialAd and AppOpenAd.
 */
public abstract class StandInFullScreenAd {
    private final JSONObject ad;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected StandInFullScreenAd(JSONObject ad) {
        this.ad = ad;
    }

    /** Asks the stand-in ad server for an ad of [format] and hands the loaded ad or the error to [callback]. */
    protected static <T> void load(String adUnitId, String format, AdLoadCallback<T> callback, Function<JSONObject, T> create) {
        StandInAdServerClient.request("admob", adUnitId, format, (json, error) -> {
            if (json == null) {
                callback.onAdFailedToLoad(LoadAdError.of(error));
            } else {
                callback.onAdLoaded(create.apply(json));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0,
                        shown ? "The ad has already been shown." : "The activity is finishing.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        // This shows a Dialog over the caller's activity, where the real SDK starts its own ad
        // activity.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(activity);
        title.setText(ad.optString("title"));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
