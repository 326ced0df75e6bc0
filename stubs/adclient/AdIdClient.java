// Stand-in for the SSCore library that the Ad Generation SDK is built on (a vendor library that no
// registry serves): only the members that the code under jp/obnotia and com/socdm uses.
package adclient;

import jp.obnotia.sscore.adid.SSCoreAdId;
import jp.obnotia.sscore.type.Optional;

/** Gives the device's advertising ID once requestAdId has succeeded. */
public interface AdIdClient {
    void requestAdId(AdIdCallback callback);

    Optional<SSCoreAdId> getAdId();

    boolean isLimitAdTrackingEnabled();
}
