// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.d.adgeneration.mediation;

/** Events of a mediated ad; each does nothing unless overridden. */
public abstract class ADGNativeInterfaceListener {
    public void onClickAd() {
    }

    public void onCloseInterstitial() {
    }

    public void onFailedToReceiveAd() {
    }

    public void onReachRotateTime() {
    }

    public void onReadyMediation(Object mediation) {
    }

    public void onReceiveAd() {
    }

    public void onReceiveAd(Object nativeAd) {
    }

    public void onSuccessfulBidder(String bidderSuccessfulName) {
    }
}
