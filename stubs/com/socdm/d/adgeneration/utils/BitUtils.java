// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.d.adgeneration.utils;

public final class BitUtils {
    private BitUtils() {
    }

    /** True when every bit of mask is set in value (and mask has a bit). */
    public static boolean isBitON(int value, int mask) {
        return mask != 0 && (value & mask) == mask;
    }
}
