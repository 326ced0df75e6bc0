// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import android.util.Log;

/** The SDK's log: a release log and a development (debug) log. */
public final class ADGLogger {
    private static final ADGLogger RELEASE = new ADGLogger("ADG");
    private static final ADGLogger DEVELOPMENT = new ADGLogger("ADG-Dev");

    private final String tag;

    private ADGLogger(String tag) {
        this.tag = tag;
    }

    public static ADGLogger getDefault() {
        return RELEASE;
    }

    public static ADGLogger getDevelopment() {
        return DEVELOPMENT;
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    /** Same as log (the SDK's short name). */
    public void f(String message) {
        log(message);
    }
}
