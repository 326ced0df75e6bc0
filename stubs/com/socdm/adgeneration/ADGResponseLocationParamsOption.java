// Stand-in for the Ad Generation Android SDK (com.socdm.d.adgeneration:ADG 2.28.2, served only by the
// vendor's own repository): the classes that the code under com/socdm uses, with
// only the members it (and the app's AdGeneration network) calls. Ads come from the local
// stand-in ad server (standin.adserver, address from the system property "adserver.url").
package com.socdm.adgeneration;

import org.json.JSONException;
import org.json.JSONObject;

/** The "option" block of a response's location parameters. */
final class ADGResponseLocationParamsOption {
    final JSONObject values;

    ADGResponseLocationParamsOption() {
        this(new JSONObject());
    }

    private ADGResponseLocationParamsOption(JSONObject values) {
        this.values = values;
    }

    static ADGResponseLocationParamsOption parse(JSONObject option) throws JSONException {
        if (option == null) throw new JSONException("No option.");
        return new ADGResponseLocationParamsOption(option);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
