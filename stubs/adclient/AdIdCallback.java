// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package adclient;

/** Told when an advertising-ID request has ended: null on success, else what went wrong. */
public interface AdIdCallback {
    void onFinished(Exception error);
}
