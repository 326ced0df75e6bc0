/*
 * Tracks the load state of one ad location. This covers its ID, a loaded flag and a schedule
 * index, plus its own header bidding and label holders. It also keeps a de-duplicated list of
 * schedule IDs that failed.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 広告ロードの状態を管理するクラスです。<br />
 * 広告ロード状態、ラベル、Header Bidding のパラメータ、
 * エラーとなったスケジュール ID を管理します。
 */
final class AdScheduleState {
    String locationId;
    boolean isLoaded;
    int scheduleIndex;
    final HeaderBiddingParams headerBiddingParams;
    private final ArrayList<String> errorScheduleIds;

    final LabelTargeting labelTargeting;

    AdScheduleState() {
        this.headerBiddingParams = new HeaderBiddingParams();
        this.errorScheduleIds = new ArrayList<>();
        this.labelTargeting = new LabelTargeting();

        // With the index starting at 2, hasMoreSchedules is false until at least three error IDs
        // are recorded.
        this.scheduleIndex = 2;
    }

    final void clearErrorScheduleIds() {
        this.errorScheduleIds.clear();
    }

    final void addErrorScheduleId(String scheduleId) {
        // Null, empty and already-listed IDs are skipped, so each ID appears once, in first-added
        // order.
        if (!this.errorScheduleIds.contains(scheduleId) && !TextUtils.isEmpty(scheduleId)) {
            this.errorScheduleIds.add(scheduleId);
        }
    }

    final ArrayList<String> getErrorScheduleIds() {
        // Hands out a copy, so edits by the caller leave the stored list unchanged.
        return new ArrayList<>(this.errorScheduleIds);
    }

    final boolean hasMoreSchedules() {
        return this.scheduleIndex < this.errorScheduleIds.size();
    }
}
