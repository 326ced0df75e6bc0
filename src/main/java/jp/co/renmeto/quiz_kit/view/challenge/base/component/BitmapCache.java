/*
 * Keeps one process-wide sparse map of bitmaps behind a singleton instance and lets callers
 * recycle and drop them all at once.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component;

import android.graphics.Bitmap;
import android.util.SparseArray;

public final class BitmapCache {
    private static SparseArray bitmaps;
    public static final BitmapCache instance = new BitmapCache();
    public static final int POOL_SIZE;

    private BitmapCache() {
    }

    static {
        bitmaps = new SparseArray();
        POOL_SIZE = 8;
    }

    /**
     * Recycles each stored bitmap before emptying the map, releasing its pixel memory;
     * synchronized on the single instance so two clear calls cannot interleave.
     */
    public final synchronized void clear() {
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            ((Bitmap) bitmaps.valueAt(i)).recycle();
        }
        bitmaps.clear();
    }
}
