// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

/** Events of an ADG ad view; each does nothing unless overridden. */
public abstract class ADGListener {
    public void onReceiveAd() {
    }

    public void onReceiveAd(Object nativeAd) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }
}
