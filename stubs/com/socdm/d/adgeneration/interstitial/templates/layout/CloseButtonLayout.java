// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.d.adgeneration.interstitial.templates.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The close button above an interstitial template. */
public class CloseButtonLayout extends FrameLayout {
    public CloseButtonLayout(Context context) {
        super(context);
        TextView mark = new TextView(context);
        mark.setText("\u00d7");
        mark.setTextColor(Color.WHITE);
        mark.setGravity(Gravity.CENTER);
        addView(mark, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
