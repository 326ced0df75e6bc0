/*
 * Keeps header bidding key-value pairs in a concurrent map. addParam filters input, getParams
 * hands out snapshots, and toString prints the map.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Header Bidding用のパラメータ値を管理するクラスです。<br />
 * キーごとに1つの値を保持し、同じキーを再度設定した場合は値が上書きされます。
 */
final class HeaderBiddingParams {
    private final ConcurrentHashMap<String, String> params;

    HeaderBiddingParams() {
        this.params = new ConcurrentHashMap<>();
    }

    final void clear() {
        this.params.clear();
    }

    final void addParam(String key, String value) {
        // Null or empty keys and null values are dropped, since ConcurrentHashMap rejects null. An
        // empty-string value is still kept.
        if (!TextUtils.isEmpty(key) && value != null) {
            this.params.put(key, value);
        }
    }

    final ConcurrentHashMap<String, String> getParams() {
        // Returns a snapshot, so later writes do not appear in it.
        return new ConcurrentHashMap<>(this.params);
    }

    @Override
    public String toString() {
        return this.params.toString();
    }
}
