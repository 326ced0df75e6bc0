// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

import jp.obnotia.sscore.http.HttpResponse;
import jp.obnotia.sscore.http.SSCoreHttpClient;
import jp.obnotia.sscore.http.SSCoreHttpClientFactory;
import jp.obnotia.sscore.http.SSCoreHttpRequest;
import jp.obnotia.sscore.type.Optional;
import result.Result;

/**
 * Sends one ad request to the ad server and hands the outcome to its callback on the main thread:
 * an AdResponseIterator, or an error code; then completion. The request URL is
 * <server>/adg/<locationId>?sdkver=..&sc=..[&errsch=..][&label_..=..][&hb_..=..].
 */
final class AdRequestHandler {

    interface AdRequestCallback {
        void onSuccess(Object value);

        void onError(ADGConsts.ADGErrorCode code);

        void onComplete();

        void onCancel();
    }

    /** Builds the request URL; empty when there is no ad server. */
    static final AdRequestProcessor URL_PROCESSOR = adRequest -> {
        String server = standin.adserver.StandInAdServerClient.serverUrl();
        if (server == null) return Optional.a();
        try {
            StringBuilder url = new StringBuilder(server).append("/adg/")
                    .append(URLEncoder.encode(adRequest.locationId, "UTF-8"))
                    .append("?sdkver=").append(adRequest.sdkVersion)
                    .append("&sc=").append(adRequest.scheduleCount);
            if (!adRequest.errorScheduleIds.isEmpty()) {
                url.append("&errsch=").append(URLEncoder.encode(String.join(",", adRequest.errorScheduleIds), "UTF-8"));
            }
            for (Map.Entry<String, String> label : adRequest.labelTargeting.getPrefixedLabels().entrySet()) {
                url.append('&').append(URLEncoder.encode(label.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(label.getValue(), "UTF-8"));
            }
            for (Map.Entry<String, String> param : adRequest.headerBiddingParams.getParams().entrySet()) {
                url.append("&hb_").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            return Optional.of(url.toString());
        } catch (Exception e) {
            return Optional.a();
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SSCoreHttpClient client = SSCoreHttpClientFactory.createDirect();
    private final AdRequestProcessor processor;
    private AdRequestCallback callback;

    AdRequestHandler(AdRequestProcessor processor) {
        this.processor = processor;
    }

    void request(AdRequest adRequest, AdRequestCallback callback) {
        this.callback = callback;
        ADGLogger.getDevelopment().log(adRequest.toString());
        final SSCoreHttpRequest request;
        try {
            request = new SSCoreHttpRequest.Builder((String) processor.process(adRequest).get()).build();
        } catch (Exception e) {
            mainHandler.post(new ErrorCallbackTask(this, ADGConsts.ADGErrorCode.NEED_CONNECTION, callback));
            mainHandler.post(new CompleteTask(this, callback));
            return;
        }
        client.request(request, result -> {
            mainHandler.post(toTask((Result) result, callback));
            mainHandler.post(new CompleteTask(this, callback));
        });
    }

    private Runnable toTask(Result result, AdRequestCallback callback) {
        if (!result.isSuccess()) {
            return new ErrorCallbackTask(this, ADGConsts.ADGErrorCode.COMMUNICATION_ERROR, callback);
        }
        try {
            String body = ((HttpResponse) result.getValue()).bodyString();
            if (body.trim().isEmpty()) return new ErrorCallbackTask(this, ADGConsts.ADGErrorCode.NO_AD, callback);
            return new SuccessCallbackTask(this, new AdResponseIterator(new JSONObject(body)), callback);
        } catch (Exception e) {
            return new ErrorCallbackTask(this, ADGConsts.ADGErrorCode.UNKNOWN, callback);
        }
    }

    void cancel() {
        client.cancel();
        mainHandler.post(new CancelTask(this, callback));
    }

    static void deliverResult(AdRequestHandler owner, Object value, AdRequestCallback ignored) {
        if (owner.callback != null) owner.callback.onSuccess(value);
    }

    static void deliverError(AdRequestHandler owner, ADGConsts.ADGErrorCode code, AdRequestCallback ignored) {
        if (owner.callback != null) owner.callback.onError(code);
    }

    static void deliverComplete(AdRequestHandler owner, AdRequestCallback ignored) {
        if (owner.callback != null) owner.callback.onComplete();
    }

    static void deliverCancel(AdRequestHandler owner, AdRequestCallback ignored) {
        AdRequestCallback callback = owner.callback;
        owner.callback = null;
        if (callback != null) callback.onCancel();
    }
}
