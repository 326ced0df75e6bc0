/*
 * Holds the inputs of one ad request. The caller supplies the location ID, error schedule IDs,
 * MRAID and child-directed flags, header bidding parameters, label targeting and filler limit. The
 * constructor fixes the schedule count and SDK version itself. The device, location, app info and
 * ad ID slots stay non-final, so they can be assigned after construction.
 */
package com.socdm.adgeneration;

import java.util.ArrayList;
import java.util.List;

import jp.obnotia.sscore.type.Optional;

/**
 * 広告リクエストの内容を保持するクラスです。
 */
final class AdRequest {

    final String locationId;
    final List<String> errorScheduleIds;
    final boolean isMraidEnabled;
    final HeaderBiddingParams headerBiddingParams;
    final LabelTargeting labelTargeting;
    final int fillerLimit;
    final boolean isChildDirectedEnabled;

    /**
     * Unlike the surrounding final fields, this slot and the three other Optional slots can be
     * reassigned once the object exists.
     */
    Optional device;
    final int scheduleCount;
    final String sdkVersion;
    Optional location;
    Optional appInfo;
    Optional adId;

    AdRequest(String locationId,
              ArrayList<String> errorScheduleIds,
              boolean isMraidEnabled,
              HeaderBiddingParams headerBiddingParams,
              LabelTargeting labelTargeting,
              int fillerLimit,
              boolean isChildDirectedEnabled) {

        this.locationId = locationId;
        // The list is kept by reference, so later changes the caller makes to it show through
        // errorScheduleIds.
        this.errorScheduleIds = errorScheduleIds;
        this.isMraidEnabled = isMraidEnabled;
        this.headerBiddingParams = headerBiddingParams;
        this.labelTargeting = labelTargeting;
        this.fillerLimit = fillerLimit;
        this.isChildDirectedEnabled = isChildDirectedEnabled;

        this.device = Optional.a();
        this.scheduleCount = 1;
        this.sdkVersion = "2.28.2";
        this.location = Optional.a();
        this.appInfo = Optional.a();
        this.adId = Optional.a();
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one field per line, in an order different from the
        // declarations. The header bidding and label entries print their map contents through
        // their own toString.
        return "" +
                "AdRequest {\n" +
                "locationId: " + this.locationId + ",\n" +
                "errorScheduleIds: " + this.errorScheduleIds + ",\n" +
                "isMraidEnabled: " + this.isMraidEnabled + ",\n" +
                "headerBiddingParams: " + this.headerBiddingParams + ",\n" +
                "labelTargeting: " + this.labelTargeting + ",\n" +
                "isChildDirectedEnabled: " + this.isChildDirectedEnabled + ",\n" +
                "scheduleCount: " + this.scheduleCount + ",\n" +
                "location: " + this.location + ",\n" +
                "sdkVersion: " + this.sdkVersion + ",\n" +
                "device: " + this.device + ",\n" +
                "appInfo: " + this.appInfo + ",\n" +
                "adId: " + this.adId + ",\n" +
                "fillerLimit: " + this.fillerLimit + ",\n" +
                "}";
    }
}
