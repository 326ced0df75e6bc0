/*
 * Wraps one ad-server JSON response element. The constructor reads the location id, a clamped
 * rotation interval, the display type, the device ids and the location-param options. It then
 * wraps the whole element in a single ADGResponseAdObject held in a list. The methods ending in 2
 * read or write the list entry at index, and fall back to fixed values when the list is null or
 * index is at or past its end. index and finished are the cursor state that advance uses and
 * changes.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import com.socdm.d.adgeneration.utils.BitUtils;

import java.util.ArrayList;

import jp.obnotia.sscore.type.Optional;

import org.json.JSONException;
import org.json.JSONObject;

final class AdResponseIterator {
	private ADGResponseLocationParamsOption locationParams;
	/**
	 * Null until the constructor replaces it with a one-entry list; each accessor ending in 2
	 * checks null and size before casting the entry to ADGResponseAdObject.
	 */
	private ArrayList adObjects = null;
	private final String locationId;
	/**
	 * Cursor into adObjects; it starts at 0 and only advance changes it.
	 */
	private int index = 0;
	private int refreshInterval = 0;
	@SuppressWarnings("unused")
    private int displayType = 0;
	private String socId = "";
	private String idfa = "";
	private String anid = "";
	private String diid = "";
	/**
	 * Public and boxed; markFinished sets it during construction, and once it is true advance
	 * returns false without moving index.
	 */
	public Boolean finished = false;

    public AdResponseIterator(final JSONObject element) {
        this.locationId = element.optString("locationId");
        // A missing rotation key reads as 0 through optInt, and setRefreshInterval keeps 0
        // unchanged.
        this.setRefreshInterval(element.optInt("rotation"));
        this.setDisplayType(element.optInt("displaytype"));

        try {
            // getJSONObject throws when ids is absent or not an object, and the catch then leaves
            // all four ids at their empty-string defaults; optString cannot throw, so the four are
            // set together or not at all.
            final JSONObject ids = element.getJSONObject("ids");
            this.setSocId(ids.optString("soc"));
            this.setIdfa(ids.optString("idfa"));
            this.setAnid(ids.optString("anid"));
            this.setDiid(ids.optString("diid"));
        } catch (final JSONException ignored) { /* NOP */ }

        try {
            final JSONObject optJsonObject = element.optJSONObject("location_params");
            // Without location_params a default option object is stored; with location_params but
            // no option object inside, getJSONObject throws and locationParams stays null, so
            // getLocationParams can return null.
            final ADGResponseLocationParamsOption locationParams = optJsonObject == null
                    ? new ADGResponseLocationParamsOption()
                    : ADGResponseLocationParamsOption.parse(optJsonObject.getJSONObject("option"));
            this.setLocationParams(locationParams);

        } catch (final JSONException ignored) { /* NOP */ }

        // Runs after locationId is assigned, because the ad object is built from the same element
        // together with that id.
        this.addAdObject(element);
    }

    /**
     * Wraps the entire response element as the sole entry and replaces any earlier list, then
     * calls markFinished, so advance returns false once construction is done.
     */
    private void addAdObject(final JSONObject element) {
    	final ADGResponseAdObject adObject = new ADGResponseAdObject(element, this.locationId);
    	final ArrayList adObjects = new ArrayList();
    	adObjects.add(adObject);
    	this.adObjects = adObjects;

        markFinished();
    }

    public void setAnid(final String anid) {
        this.anid = anid;
    }

    /**
     * Like the other setters ending in 2, this writes onto the entry at index and does nothing
     * when there is no such entry.
     */
    public void setBeacon2(final String beacon){
        if(this.adObjects == null) return;
        if(this.adObjects.size() <= this.index) return;
        ((ADGResponseAdObject) this.adObjects.get(this.index)).setBeacon(beacon);
    }

    public void setDiid(final String diid) {
        this.diid = diid;
    }

    public void setDisplayType(final int displayType) {
        this.displayType = displayType;
    }

    public void setIdfa(final String idfa) {
        this.idfa = idfa;
    }

    public void setLocationParams(final ADGResponseLocationParamsOption locationParams) {
        this.locationParams = locationParams;
    }

    /**
     * Positive values are clamped to 15000..120000, so 5000 becomes 15000 and 200000 becomes
     * 120000; 0 stays 0, and a negative value also stays as is, because the second check only
     * catches values above 120000.
     */
    public void setRefreshInterval(final int refreshInterval) {
        int interval = refreshInterval;
        if (interval > 0 && interval < 15000) {
            interval = 15000;
        } else if (interval > 120000) {
            interval = 120000;
        }
        this.refreshInterval = interval;
    }

    public void setSocId(final String socId) {
        this.socId = socId;
    }

    public void setTrackerBiddingNotifyUrl2(final ArrayList trackerBiddingNotifyUrl){
        if(this.adObjects == null) return;
        if(this.adObjects.size() <= this.index) return;
        ((ADGResponseAdObject) this.adObjects.get(this.index)).setTrackerBiddingNotifyUrl(trackerBiddingNotifyUrl);
    }

    public void setTrackerImp2(final ArrayList tracker){
        if(this.adObjects == null) return;
        if(this.adObjects.size() <= this.index) return;
        ((ADGResponseAdObject) this.adObjects.get(this.index)).setTrackerImp(tracker);
    }

    public void setTrackerViewableImp2(final ArrayList trackers){
        if(this.adObjects == null) return;
        if(this.adObjects.size() <= this.index) return;
        ((ADGResponseAdObject) this.adObjects.get(this.index)).setTrackerViewableImp(trackers);
    }

    public void setTrackerViewableMeasured2(final ArrayList trackers){
        if(this.adObjects == null) return;
        if(this.adObjects.size() <= this.index) return;
        ((ADGResponseAdObject) this.adObjects.get(this.index)).setTrackerViewableMeasured(trackers);
    }

    public void markFinished() {
        this.finished = true;
    }

    /**
     * Each getter ending in 2 reads from the entry at index, and with no list, or with index at or
     * past its size, returns a fixed fallback: null for the object getters, 0 for
     * getMediationMovie2, Optional.a() for getNativeAd2, and true, 1.0 and 0.5 for the three
     * viewability getters.
     */
    public String getAd2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getAd() : null;
    }

    public String getAdmPayload2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getAdmPayload() : null;
    }

    public String getBeacon2(){
        if(this.adObjects == null) return null;
        if(this.adObjects.size() <= this.index) return null;
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getBeacon();
    }

    public String getBidderSuccessfulName2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getBidderSuccessfulName() : null;
    }

    public String getMediationAdId2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getMediationAdId() : null;
    }

    public String getMediationClassName2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getMediationClassName() : null;
    }

    public int getMediationMovie2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getMediationMovie() : 0;
    }

    public String getMediationParam2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getMediationParam() : null;
    }

    public Optional getNativeAd2() {
        if(this.adObjects == null) return Optional.a();
        if(this.adObjects.size() <= this.index) return Optional.a();
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getNativeAd();
    }

	public ADGResponseLocationParamsOption getLocationParams() {
		return this.locationParams;
	}

	public int getRefreshInterval() {
		return this.refreshInterval;
	}

    public String getScheduleId2() {
        if(this.adObjects == null) return null;
        if(this.adObjects.size() <= this.index) return null;
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getScheduleId();
    }

    public ArrayList getTrackerBiddingNotifyUrl2(){
        if(this.adObjects == null) return null;
        if(this.adObjects.size() <= this.index) return null;
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getTrackerBiddingNotifyUrl();
    }

    public ArrayList getTrackerImp2(){
        if(this.adObjects == null) return null;
        if(this.adObjects.size() <= this.index) return null;
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getTrackerImp();
    }

    public ArrayList getTrackerViewableImp2(){
        ArrayList urls = this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getTrackerViewableImp() : null;
        // Logs through the development logger before returning, including when urls is null.
        ADGLogger.getDevelopment().log("tracker.viewable_imp urls = " + urls);
        return urls;
    }

    public ArrayList getTrackerViewableMeasured2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getTrackerViewableMeasured() : null;
    }

    public String getVastXML2() {
        if(this.adObjects == null) return null;
        if(this.adObjects.size() <= this.index) return null;
        return ((ADGResponseAdObject) this.adObjects.get(this.index)).getVastXML();
    }

    public boolean getViewabilityChargeWhenLoading2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getViewabilityChargeWhenLoading() : true;
    }

    public double getViewabilityDuration2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getViewabilityDuration() : 1.0d;
    }

    public double getViewabilityRatio2(){
        return this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getViewabilityRatio() : 0.5d;
    }

    public boolean hasNoContent() {
    	// TextUtils.isEmpty treats null as empty, so an iterator with no current entry, where both
    	// getters return null, counts as having no content.
    	return TextUtils.isEmpty(this.getAd2()) && TextUtils.isEmpty(this.getBeacon2());
    }

    public boolean isMediationBitSet(){
        // Passes the current entry's mediation type with mask 0x01 to BitUtils.isBitON, or 0x00
        // when there is no entry at index.
        return BitUtils.isBitON(this.adObjects != null && this.adObjects.size() > this.index ? ((ADGResponseAdObject) this.adObjects.get(this.index)).getMediationType() : 0x00, 0x01);
    }

    public boolean isNoAd() {
        final String ad = this.getAd2();
        // && binds tighter than ||, so this is true when ad is null, or when ad contains the no-ad
        // marker and the schedule id is null or empty; an ad holding the marker with schedule id
        // "abc" is not treated as no-ad.
        return ad == null || ad.contains("st=noad : id=") && TextUtils.isEmpty(this.getScheduleId2());
    }

    /**
     * Once finished is set, this returns false. Otherwise it increments index and returns true
     * only when the list is null or index is already at or past its size, and in any other case it
     * sets finished and returns false. With one entry and index 0, 1 < 1 fails, so the call sets
     * finished without moving the cursor.
     */
    public Boolean advance() {
        if (this.finished) {
        	return false;
        }
        if (this.adObjects == null || this.adObjects.size() < this.index + 1) {
            this.index++;
            return true;
        }
        this.finished = true;
        return false;
    }
}
