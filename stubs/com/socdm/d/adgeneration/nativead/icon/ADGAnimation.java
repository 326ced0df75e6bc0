// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.d.adgeneration.nativead.icon;

import android.view.animation.AlphaAnimation;

/** A fade of the information icon's label, kept at its end state. */
public class ADGAnimation extends AlphaAnimation {
    public ADGAnimation(float fromAlpha, float toAlpha, long durationMillis) {
        super(fromAlpha, toAlpha);
        setDuration(durationMillis);
        setFillAfter(true);
    }
}
