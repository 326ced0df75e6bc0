/*
 * A WebView that cannot stay scrolled, because every scroll is undone by jumping back to the
 * origin.
 */
package com.socdm.adgeneration;

import android.content.Context;
import android.webkit.WebView;

class ScrollLockWebView extends WebView {

    ScrollLockWebView(Context context) {
        super(context);
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // X・Y軸、両方のスクロールをリセット
        if (l == 0 && t == 0) {
            // This is reached again after the reset below, so there is nothing left to undo.
            return;
        }
        super.scrollTo(0, 0);
    }
}
