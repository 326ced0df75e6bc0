// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.d.adgeneration.mediation;

import android.content.Context;

/**
 * Runs the mediation adapter that an ad response names (a MediationBase subclass). When the adapter
 * is not in the app the ad fails, so the SDK goes on to the next schedule.
 */
public class ADGNativeInterface {
    private final Context context;
    private String className = "";
    private String adId = "";
    private String param = "";
    private boolean lateImp;
    private boolean originInterstitial;
    private ADGNativeInterfaceListener listener;
    private MediationBase mediation;

    public ADGNativeInterface(Context context) {
        this.context = context;
    }

    public void setClassName(String className) {
        this.className = className == null ? "" : className;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setLateImp(boolean lateImp) {
        this.lateImp = lateImp;
    }

    public void setIsOriginInterstitial(boolean originInterstitial) {
        this.originInterstitial = originInterstitial;
    }

    public void setListener(ADGNativeInterfaceListener listener) {
        this.listener = listener;
    }

    public boolean isLateImp() {
        return lateImp;
    }

    public boolean isOriginInterstitial() {
        return originInterstitial;
    }

    public MediationBase getMediation() {
        return mediation;
    }

    /** Loads the adapter; false (and onFailedToReceiveAd) when it cannot be made. */
    public boolean loadChild() {
        try {
            Object instance = Class.forName(className).getDeclaredConstructor().newInstance();
            if (!(instance instanceof MediationBase)) throw new ClassCastException(className);
            mediation = (MediationBase) instance;
        } catch (Exception e) {
            if (listener != null) listener.onFailedToReceiveAd();
            return false;
        }
        if (listener != null) {
            listener.onReadyMediation(mediation);
            listener.onReceiveAd();
        }
        return true;
    }

    public void finishProcess() {
        mediation = null;
        listener = null;
    }
}
