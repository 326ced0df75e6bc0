// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.cache;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Cached bytes with a time to live: alive until it expires at createdAt + ttlMillis.
 */
public final class SSCoreCacheItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public final byte[] data;
    public final long createdAt;
    public final long ttlMillis;

    public SSCoreCacheItem(byte[] data, long ttlMillis) {
        this.data = data;
        this.createdAt = System.currentTimeMillis();
        this.ttlMillis = ttlMillis;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= createdAt + ttlMillis;
    }

    public boolean isAlive() {
        return !isExpired();
    }

    public long sizeInBytes() {
        return data == null ? 0 : data.length;
    }

    @Override
    public String toString() {
        return "SSCoreCacheItem {size: " + sizeInBytes() + ", ttl: " + ttlMillis + "ms, data: "
                + (data == null ? "null" : Arrays.hashCode(data)) + "}";
    }
}
