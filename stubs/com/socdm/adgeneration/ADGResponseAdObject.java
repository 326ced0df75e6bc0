// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import jp.obnotia.sscore.type.Optional;

/**
 * One ad of an ad response: its markup ("ad"), beacon, schedule ID, mediation block
 * {"type", "class", "adid", "param", "movie"}, native ad, VAST XML, trackers
 * {"imp", "viewable_imp", "viewable_measured", "bidding_notify_url"} and viewability
 * {"charge_when_loading", "duration", "ratio"}.
 */
final class ADGResponseAdObject {
    private final String locationId;
    private final String ad;
    private final String admPayload;
    private String beacon;
    private final String scheduleId;
    private final String bidderSuccessfulName;
    private final int mediationType;
    private final String mediationClassName;
    private final String mediationAdId;
    private final String mediationParam;
    private final int mediationMovie;
    private final JSONObject nativeAd;
    private final String vastXML;
    private ArrayList trackerImp;
    private ArrayList trackerViewableImp;
    private ArrayList trackerViewableMeasured;
    private ArrayList trackerBiddingNotifyUrl;
    private final boolean viewabilityChargeWhenLoading;
    private final double viewabilityDuration;
    private final double viewabilityRatio;

    ADGResponseAdObject(JSONObject element, String locationId) {
        this.locationId = locationId;
        this.ad = element.has("ad") ? element.optString("ad") : null;
        this.admPayload = element.has("adm_payload") ? element.optString("adm_payload") : null;
        this.beacon = element.optString("beacon", "");
        this.scheduleId = element.optString("scheduleid", "");
        this.bidderSuccessfulName = element.has("bidder_successful_name") ? element.optString("bidder_successful_name") : null;
        JSONObject mediation = element.optJSONObject("mediation");
        if (mediation == null) mediation = new JSONObject();
        this.mediationType = mediation.optInt("type");
        this.mediationClassName = mediation.has("class") ? mediation.optString("class") : null;
        this.mediationAdId = mediation.has("adid") ? mediation.optString("adid") : null;
        this.mediationParam = mediation.has("param") ? mediation.optString("param") : null;
        this.mediationMovie = mediation.optInt("movie");
        this.nativeAd = element.optJSONObject("native_ad");
        this.vastXML = element.has("vastxml") ? element.optString("vastxml") : null;
        JSONObject trackers = element.optJSONObject("trackers");
        if (trackers == null) trackers = new JSONObject();
        this.trackerImp = strings(trackers.optJSONArray("imp"));
        this.trackerViewableImp = strings(trackers.optJSONArray("viewable_imp"));
        this.trackerViewableMeasured = strings(trackers.optJSONArray("viewable_measured"));
        this.trackerBiddingNotifyUrl = strings(trackers.optJSONArray("bidding_notify_url"));
        JSONObject viewability = element.optJSONObject("viewability");
        if (viewability == null) viewability = new JSONObject();
        this.viewabilityChargeWhenLoading = viewability.optBoolean("charge_when_loading", true);
        this.viewabilityDuration = viewability.optDouble("duration", 1.0d);
        this.viewabilityRatio = viewability.optDouble("ratio", 0.5d);
    }

    private static ArrayList strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        }
        return list;
    }

    String getLocationId() { return locationId; }
    String getAd() { return ad; }
    String getAdmPayload() { return admPayload; }
    String getBeacon() { return beacon; }
    void setBeacon(String beacon) { this.beacon = beacon; }
    String getScheduleId() { return scheduleId; }
    String getBidderSuccessfulName() { return bidderSuccessfulName; }
    int getMediationType() { return mediationType; }
    String getMediationClassName() { return mediationClassName; }
    String getMediationAdId() { return mediationAdId; }
    String getMediationParam() { return mediationParam; }
    int getMediationMovie() { return mediationMovie; }
    Optional getNativeAd() { return Optional.ofNullable(nativeAd); }
    String getVastXML() { return vastXML; }
    ArrayList getTrackerImp() { return trackerImp; }
    void setTrackerImp(ArrayList trackerImp) { this.trackerImp = trackerImp; }
    ArrayList getTrackerViewableImp() { return trackerViewableImp; }
    void setTrackerViewableImp(ArrayList trackers) { this.trackerViewableImp = trackers; }
    ArrayList getTrackerViewableMeasured() { return trackerViewableMeasured; }
    void setTrackerViewableMeasured(ArrayList trackers) { this.trackerViewableMeasured = trackers; }
    ArrayList getTrackerBiddingNotifyUrl() { return trackerBiddingNotifyUrl; }
    void setTrackerBiddingNotifyUrl(ArrayList urls) { this.trackerBiddingNotifyUrl = urls; }
    boolean getViewabilityChargeWhenLoading() { return viewabilityChargeWhenLoading; }
    double getViewabilityDuration() { return viewabilityDuration; }
    double getViewabilityRatio() { return viewabilityRatio; }
}
