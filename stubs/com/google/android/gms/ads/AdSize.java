// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// only the members that the app calls; ads come from the local stand-in ad server
// (standin.adserver.StandInAdServerClient, address from the system property "adserver.url").
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
