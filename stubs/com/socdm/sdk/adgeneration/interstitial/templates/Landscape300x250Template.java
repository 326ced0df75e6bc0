// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it calls.
package com.socdm.sdk.adgeneration.interstitial.templates;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.interstitial.templates.layout.CloseButtonLayout;

/**
 * An interstitial frame for a 300x250 ad in landscape: the close button above the ad, moved up
 * when the two do not fit the screen's height.
 */
public class Landscape300x250Template extends LinearLayout {
    static final int AD_HEIGHT = 250;
    static final int CLOSE_BUTTON_SIZE = 40;

    public Landscape300x250Template(Context context, View adView) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        CloseButtonLayout closeButton = new CloseButtonLayout(context);
        addView(closeButton, new LayoutParams((int) (CLOSE_BUTTON_SIZE * density), (int) (CLOSE_BUTTON_SIZE * density)));
        addView(adView, new LayoutParams((int) (300 * density), (int) (AD_HEIGHT * density)));
        post(new CloseButtonOffsetTask(this, closeButton));
    }

    /**
     * How many pixels the close button and an ad of adWidth dp (in 300x250 proportions) are taller
     * than the screen; 0 or less when they fit.
     */
    int getGapForDisplay(int adWidth) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int needed = (int) ((adWidth * AD_HEIGHT / 300 + CLOSE_BUTTON_SIZE) * metrics.density);
        return needed - metrics.heightPixels;
    }
}
