// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

public final class ADGConsts {
    private ADGConsts() {
    }

    public enum ADGErrorCode {
        UNKNOWN,
        COMMUNICATION_ERROR,
        RECEIVED_FILLER,
        NO_AD,
        NEED_CONNECTION,
        EXCEED_LIMIT,
        TEMPLATE_FAILED
    }
}
