/*
 * Stores label key-value pairs in a concurrent map and joins repeated values for one key with
 * commas. It can also produce a copy whose keys all carry the label_ prefix.
 */
package com.socdm.adgeneration;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ラベルのキーおよびバリューを管理するクラスです。<br />
 * 複数のバリューを1つのキーに設定することができ、カンマ区切りで保持されます。<br />
 *
 * キーが "label_" で開始されていない場合は、"label_" を付与したキーでも取得できます。
 *
 * キーは大文字小文字を区別します。  "kEY" および "keY" は別々のキーとみなされます。
 */
final class LabelTargeting {
    private final ConcurrentHashMap<String, String> labels;

    LabelTargeting() {
        this.labels = new ConcurrentHashMap<>();
    }

    final ConcurrentHashMap<String, String> getLabels() {
        return new ConcurrentHashMap<>(this.labels);
    }

    final void removeLabel(String key) {
        // Null or empty keys are ignored, and removing an absent key changes nothing.
        if (!TextUtils.isEmpty(key)) {
            this.labels.remove(key);
        }
    }

    final void addLabel(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // For example, adding "a" then "b" under key "k" leaves "a,b". Adding "a" twice gives
            // "a,a", because values are not de-duplicated.
            if (this.labels.containsKey(key)) {
                this.labels.put(key, labels.get(key) + "," + value);
            } else {
                this.labels.put(key, value);
            }
        }
    }

    final ConcurrentHashMap<String, String> getPrefixedLabels() {
        ConcurrentHashMap<String, String> labels = new ConcurrentHashMap<>();
        for (Map.Entry<String, String> entry : this.labels.entrySet()){
            // The prefix is added only when missing. So "size" and "label_size" both become
            // "label_size" in the result, and the entry iterated last overwrites the other.
            String key = entry.getKey().startsWith("label_") ? entry.getKey() : "label_" + entry.getKey();
            labels.put(key, entry.getValue());
        }
        return labels;
    }

    @Override
    public String toString() {
        return this.labels.toString();
    }
}
