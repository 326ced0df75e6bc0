// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package jp.obnotia.sscore.adid;

/** The advertising-ID client library is not in the app. */
public final class SSCoreAdIdClientNotFoundException extends Exception {
    public SSCoreAdIdClientNotFoundException() {
        super("AdvertisingIdClient class not found.");
    }
}
