// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.observer.ADGMessage;

/**
 * The ad view: start() loads an ad for the location ID and shows it (its HTML markup in a web view,
 * or a mediation adapter's ad); a rotation interval in the response reloads it.
 */
public class ADG extends FrameLayout {

    /** The SDK core of a view: its logger. */
    static final class Core {
        ADGLogger getLogger() {
            return ADGLogger.getDevelopment();
        }
    }

    private static final Core CORE = new Core();

    private final AdLoader adLoader = new AdLoader(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rotation = () -> ADG.handleRotateTime(this);
    ADGListener listener;
    private ADGNativeInterface nativeInterface;
    private ScrollLockWebView webView;
    private ADGMessage lastMessage;
    private int widthDp;
    private int heightDp;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        adLoader.state.locationId = locationId;
    }

    public void setAdFrameSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void start() {
        String locationId = adLoader.state.locationId;
        if (locationId == null || locationId.isEmpty()) {
            adLoader.notifyFailed(ADGConsts.ADGErrorCode.UNKNOWN);
            return;
        }
        adLoader.load();
    }

    public void stop() {
        handler.removeCallbacks(rotation);
        adLoader.cancel();
    }

    public void destroy() {
        stop();
        listener = null;
        if (nativeInterface != null) nativeInterface.finishProcess();
        if (webView != null) webView.destroy();
        removeAllViews();
    }

    void sendMessage(ADGMessage message) {
        lastMessage = message;
        ADGLogger.getDevelopment().log("message " + message);
    }

    ADGMessage getLastMessage() {
        return lastMessage;
    }

    /** Shows a response: its mediation adapter when the response asks for one, else its markup. */
    void show(AdResponseIterator response) {
        handler.removeCallbacks(rotation);
        if (response.isMediationBitSet()) {
            ADGNativeInterface mediation = new ADGNativeInterface(getContext());
            mediation.setClassName(response.getMediationClassName2());
            mediation.setAdId(response.getMediationAdId2());
            mediation.setParam(response.getMediationParam2());
            mediation.setListener(new MediationListener(this));
            nativeInterface = mediation;
            mediation.loadChild();
        } else {
            if (webView == null) {
                webView = new ScrollLockWebView(getContext());
                webView.setOnTouchListener((View v, MotionEvent event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) adLoader.handleClick();
                    return false;
                });
                float density = getResources().getDisplayMetrics().density;
                addView(webView, new LayoutParams(widthDp > 0 ? (int) (widthDp * density) : LayoutParams.MATCH_PARENT,
                        heightDp > 0 ? (int) (heightDp * density) : LayoutParams.MATCH_PARENT));
            }
            webView.loadDataWithBaseURL(null, response.getAd2(), "text/html", "UTF-8", null);
            sendMessage(new ADGMessage("AdViewType", "ADG"));
            adLoader.sendImpression();
            adLoader.failureCounter.reset();
            adLoader.handleReceived();
        }
        if (response.getRefreshInterval() > 0) handler.postDelayed(rotation, response.getRefreshInterval());
    }

    static AdLoader getAdLoader(ADG adView) {
        return adView.adLoader;
    }

    static Core getCore(ADG adView) {
        return CORE;
    }

    static ADGNativeInterface getNativeInterface(ADG adView) {
        return adView.nativeInterface;
    }

    static boolean isVisible(ADG adView) {
        return adView.isShown();
    }

    static void handleFailedToReceiveAd(ADG adView) {
        AdLoader loader = adView.adLoader;
        if (loader.response != null) loader.state.addErrorScheduleId(loader.response.getScheduleId2());
        loader.failureCounter.increment();
        loader.notifyFailed(ADGConsts.ADGErrorCode.NO_AD);
    }

    static void handleRotateTime(ADG adView) {
        adView.adLoader.load();
    }

    static void onMediationReceived(ADG adView) {
        adView.adLoader.state.isLoaded = true;
    }

    static void sendLateImpression(ADG adView) {
        adView.adLoader.sendImpression();
    }

    /** Puts the mediated ad's view (if the adapter is a view) into target. */
    static void applyAdView(ADG target, ADG source) {
        ADGNativeInterface nativeInterface = source.nativeInterface;
        Object mediation = nativeInterface == null ? null : nativeInterface.getMediation();
        if (mediation instanceof View && ((View) mediation).getParent() == null) {
            target.removeAllViews();
            target.webView = null;
            target.addView((View) mediation);
        }
    }
}
