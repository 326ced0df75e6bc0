// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.adserver.StandInAdServerClient;

/**
 * Loads the ads of one ADG view: requests the next ad, keeps the current response, sends its
 * beacons and tells the view's listener what happened. After five failures in a row it stops
 * asking until a success.
 */
final class AdLoader implements AdRequestHandler.AdRequestCallback {

    /** Failures in a row; reset by a received ad. */
    static final class FailureCounter {
        private RetryCounter counter = new RetryCounter();

        void increment() {
            counter.increment();
        }

        boolean isMaxReached() {
            return counter.isMaxReached();
        }

        void reset() {
            counter = new RetryCounter();
        }
    }

    private static final ExecutorService BEACONS = Executors.newSingleThreadExecutor();

    final FailureCounter failureCounter = new FailureCounter();
    final AdScheduleState state = new AdScheduleState();
    private final ADG adView;
    private AdRequestHandler handler;
    AdResponseIterator response;

    AdLoader(ADG adView) {
        this.adView = adView;
    }

    void load() {
        if (handler != null) return;
        if (failureCounter.isMaxReached()) {
            notifyFailed(ADGConsts.ADGErrorCode.EXCEED_LIMIT);
            return;
        }
        handler = new AdRequestHandler(AdRequestHandler.URL_PROCESSOR);
        handler.request(new AdRequest(state.locationId, state.getErrorScheduleIds(), false,
                state.headerBiddingParams, state.labelTargeting, 0, false), this);
    }

    void cancel() {
        if (handler != null) handler.cancel();
    }

    @Override
    public void onSuccess(Object value) {
        response = (AdResponseIterator) value;
        if (response.isNoAd() || response.hasNoContent()) {
            state.addErrorScheduleId(response.getScheduleId2());
            failureCounter.increment();
            notifyFailed(ADGConsts.ADGErrorCode.NO_AD);
            return;
        }
        state.isLoaded = true;
        adView.show(response);
    }

    @Override
    public void onError(ADGConsts.ADGErrorCode code) {
        failureCounter.increment();
        notifyFailed(code);
    }

    @Override
    public void onComplete() {
        handler = null;
    }

    @Override
    public void onCancel() {
        handler = null;
    }

    void handleReceived() {
        state.clearErrorScheduleIds();
        ADGListener listener = adView.listener;
        if (listener != null) listener.onReceiveAd();
    }

    void handleNativeAd(Object nativeAd) {
        state.clearErrorScheduleIds();
        ADGListener listener = adView.listener;
        if (listener != null) listener.onReceiveAd(nativeAd);
    }

    void handleClick() {
        if (response != null) sendBeacons(singleton(response.getBeacon2()));
        ADGListener listener = adView.listener;
        if (listener != null) listener.onClickAd();
    }

    void notifyFailed(ADGConsts.ADGErrorCode code) {
        ADGListener listener = adView.listener;
        if (listener != null) listener.onFailedToReceiveAd(code);
    }

    /** Impression trackers of the current ad. */
    void sendImpression() {
        if (response != null) sendBeacons(response.getTrackerImp2());
    }

    private static ArrayList<String> singleton(String url) {
        ArrayList<String> list = new ArrayList<>();
        if (url != null && !url.isEmpty()) list.add(url);
        return list;
    }

    static void sendBeacons(ArrayList urls) {
        if (urls == null) return;
        for (Object url : urls) {
            BEACONS.execute(() -> {
                try {
                    StandInAdServerClient.getString(String.valueOf(url));
                } catch (Exception e) {
                    ADGLogger.getDevelopment().log("Beacon failed: " + e);
                }
            });
        }
    }
}
