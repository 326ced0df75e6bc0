/*
 * Relays mediation adapter callbacks to the owning ADG view. Clicks, failures and rotation timing
 * go to ADG static helpers, and an interstitial close becomes an ADGMessage. Both receive
 * callbacks send a view-type message, reset the loader's failure counter and call
 * onMediationReceived, and they may send a late impression. A successful bidder name is only
 * logged, and the ready callback does nothing.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.mediation.ADGNativeInterface;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceListener;
import com.socdm.d.adgeneration.observer.ADGMessage;

class MediationListener extends ADGNativeInterfaceListener {
    final ADG adView;

    MediationListener(ADG adView) {
        this.adView = adView;
    }

    @Override
    public void onClickAd() {
        ADG.getAdLoader(this.adView).handleClick();
    }

    @Override
    public void onCloseInterstitial() {
        // Only a message is sent here; no loader state is touched.
        this.adView.sendMessage(new ADGMessage("FinishMediationType", "OriginInterstitial"));
    }

    @Override
    public void onFailedToReceiveAd() {
        ADG.handleFailedToReceiveAd(this.adView);
    }

    @Override
    public void onReachRotateTime() {
        ADG.handleRotateTime(this.adView);
    }

    @Override
    public void onReadyMediation(Object mediation) {

    }

    @Override
    public void onReceiveAd() {
        ADGNativeInterface nativeInterface = ADG.getNativeInterface(this.adView);
        // A null interface skips only the message, so the counter reset, received handling and
        // view application still run.
        if (nativeInterface != null) {
            if (nativeInterface.isOriginInterstitial()) {
                this.adView.sendMessage(new ADGMessage("ReceiveMediationType", "OriginInterstitial"));
            } else {
                this.adView.sendMessage(new ADGMessage("AdViewType", "ADG"));
            }
        }

        ADG.getAdLoader(this.adView).failureCounter.reset();
        ADG.onMediationReceived(this.adView);

        // The interface is looked up again after onMediationReceived. Unlike the object-based
        // receive, this path sends the late impression without checking visibility.
        ADGNativeInterface nativeInterface_ = ADG.getNativeInterface(this.adView);
                if (nativeInterface_ != null && nativeInterface_.isLateImp()) {
            ADG.sendLateImpression(this.adView);
        }

        // The view is applied to itself before the loader is told the ad was received, which is
        // the final step.
        ADG.applyAdView(this.adView, this.adView);
        ADG.getAdLoader(this.adView).handleReceived();
    }

    @Override
    public void onSuccessfulBidder(String bidderSuccessfulName) {
        ADG.getCore(adView).getLogger().f("bidderSuccessfulName = " + bidderSuccessfulName);
    }

    @Override
    public void onReceiveAd(Object obj) {
        this.adView.sendMessage(new ADGMessage("AdViewType", "ADG"));

        ADG.getAdLoader(this.adView).failureCounter.reset();
        // The native object reaches the loader before ADG is told mediation was received.
        ADG.getAdLoader(this.adView).handleNativeAd(obj);
        ADG.onMediationReceived(this.adView);

        ADGNativeInterface nativeInterface = ADG.getNativeInterface(this.adView);
        if (nativeInterface != null && nativeInterface.isLateImp()) {
            // 遅延インプレッションは表示状態のときのみ送信する
            if (ADG.isVisible(this.adView)) {
                ADG.sendLateImpression(this.adView);
            }
        }
    }
}
