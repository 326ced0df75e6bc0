/*
 * Keeps SSCoreCacheItem objects in a HashMap keyed by the raw key, each paired with the time it
 * was last written or read. Reads refresh that time. Each write runs trimToSize, which drops
 * expired items and then evicts the least recently used alive items until their total size is
 * below maxSizeBytes. The four cache operations hold one ReentrantLock.
 */
package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import jp.obnotia.sscore.logger.SSCoreLogger;
import jp.obnotia.sscore.type.Optional;

final class InMemoryLruCache extends SSCoreCacheIO {

    public final long maxSizeBytes;

    public final HashMap<String, CacheEntry> entries = new HashMap<>();

    public final ReentrantLock lock = new ReentrantLock();

    public InMemoryLruCache(long maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }

    @NonNull
    @Override
    public Optional<SSCoreCacheItem> cache(@NonNull String key) {
        lock.lock();

        try {
            CacheEntry entry = entries.get(key);
            if (entry == null) {
                return Optional.empty();
            }

            SSCoreLogger.RELEASE.debug("Read the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Read the cache: " + entry.item);

            // An expired hit is dropped from the map but still returned. A live hit gets a fresh
            // CacheEntry, so its access time moves to now.
            if (entry.item.isExpired()) {
                entries.remove(key);
            } else {
                entries.put(key, new CacheEntry(entry.item, new Date()));
            }

            return Optional.of(entry.item);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void writeCache(@NonNull SSCoreCacheItem cacheItem, @NonNull String key) {
        lock.lock();

        try {
            entries.put(key, new CacheEntry(cacheItem, new Date()));
            SSCoreLogger.RELEASE.debug("Wrote the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Wrote the cache: " + cacheItem);

            // trim takes no lock of its own, so it runs here while writeCache still holds the
            // lock.
            this.trim();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeCache(@NonNull String key) {
        lock.lock();

        try {
            entries.remove(key);
            SSCoreLogger.RELEASE.debug("Removed the cache.");
            SSCoreLogger.DEVELOPMENT.debug("Removed the cache with " + key + " key.");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeAllCaches() {
        lock.lock();

        try {
            this.entries.clear();
            SSCoreLogger.RELEASE.debug("Removed all caches.");
            SSCoreLogger.DEVELOPMENT.debug("Removed all caches.");
        } finally {
            lock.unlock();
        }
    }

    public final void trim() {
        this.trimToSize();
    }

    // Drops expired entries, then evicts the least recently used alive entries while over the size limit
    public final void trimToSize() {
        // Sorted by oldest access first, so index 0 of aliveKeys is always the next one to evict.
        List<String> keys = this.entries.entrySet().stream()
                .sorted(Comparator.comparing(e -> e.getValue().accessTime))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());

        keys.stream().filter(this::isExpiredKey).forEach(this.entries::remove);
        // Entries whose items are neither expired nor alive stay in the map, but they are not
        // counted toward the limit and are not evicted.
        List<String> aliveKeys = keys.stream()
                .filter(this::isAliveKey)
                .collect(Collectors.toList());

        // Because of >=, a total equal to the limit still evicts. With maxSizeBytes 100 and alive
        // sizes 40, 30 and 50 from oldest, the total of 120 drops the 40, leaving 80, which ends
        // the loop.
        while (totalSizeOf(aliveKeys) >= maxSizeBytes) {
            String keyToRemove = aliveKeys.remove(0);
            this.entries.remove(keyToRemove);
        }
    }

    /**
     * Sums sizeInBytes over map entries whose key is in the list; keys already removed from the
     * map add nothing.
     */
    public final long totalSizeOf(List<String> keys) {
        return this.entries.entrySet().stream()
                .filter(e -> keys.contains(e.getKey()))
                .mapToLong(e -> e.getValue().item.sizeInBytes())
                .sum();
    }

    /**
     * A key missing from the map counts as not alive, through the NullPointerException from
     * requireNonNull.
     */
    private boolean isAliveKey(String key) {
        try {
            return Objects.requireNonNull(this.entries.get(key)).item.isAlive();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Likewise, a missing key counts as not expired.
     */
    private boolean isExpiredKey(String key) {
        try {
            return Objects.requireNonNull(this.entries.get(key)).item.isExpired();
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static final class CacheEntry {
        public final SSCoreCacheItem item;
        /**
         * Set on each write and each non-expired read; trimToSize orders eviction by it.
         */
        public final Date accessTime;

        public CacheEntry(SSCoreCacheItem item, Date accessTime) {
            this.item = item;
            this.accessTime = accessTime;
        }

    }

}
