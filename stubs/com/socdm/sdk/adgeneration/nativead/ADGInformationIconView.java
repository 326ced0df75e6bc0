// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it calls.
package com.socdm.sdk.adgeneration.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;

/**
 * The "i" icon on a native ad. A tap opens the ad information page; when the icon is expandable
 * the first tap shows the label "Ad info" for three seconds and a tap on the label opens the page.
 */
public class ADGInformationIconView extends LinearLayout {
    private final TextView label;
    private final TextView icon;
    private final boolean expandable;

    public ADGInformationIconView(Context context, String url, boolean expandable) {
        super(context);
        this.expandable = expandable;
        setOrientation(HORIZONTAL);
        label = new TextView(context);
        label.setText("Ad info");
        label.setTextColor(Color.DKGRAY);
        label.setVisibility(GONE);
        icon = new TextView(context);
        icon.setText("i");
        icon.setTextColor(Color.DKGRAY);
        icon.setGravity(Gravity.CENTER);
        addView(label);
        addView(icon);
        setOnTouchListener(new InformationIconTouchListener(this, url,
                new ADGAnimation(0f, 1f, 300L), new ADGAnimation(1f, 0f, 300L)));
    }

    /** The label. */
    static View a(ADGInformationIconView view) {
        return view.label;
    }

    /** The icon. */
    static View b(ADGInformationIconView view) {
        return view.icon;
    }

    /** Whether the first tap only shows the label. */
    static boolean c(ADGInformationIconView view) {
        return view.expandable;
    }

    /** Shows or hides one of its views. */
    static void d(ADGInformationIconView view, View child, boolean visible) {
        child.setVisibility(visible ? VISIBLE : GONE);
    }
}
