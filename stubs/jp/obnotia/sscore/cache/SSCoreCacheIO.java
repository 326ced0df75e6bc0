// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.cache;

import jp.obnotia.sscore.type.Optional;

/** A store of cache items by key. */
public abstract class SSCoreCacheIO {
    public abstract Optional<SSCoreCacheItem> cache(String key);

    public abstract void writeCache(SSCoreCacheItem cacheItem, String key) throws SSCoreCacheWritingException;

    public abstract void removeCache(String key) throws SSCoreCacheWritingException;

    public abstract void removeAllCaches() throws SSCoreCacheWritingException;
}
