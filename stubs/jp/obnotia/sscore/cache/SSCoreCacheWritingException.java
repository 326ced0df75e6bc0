// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.cache;

/** A cache could not be written or removed. */
public final class SSCoreCacheWritingException extends Exception {
    public SSCoreCacheWritingException(Exception cause) {
        super(cause);
    }
}
