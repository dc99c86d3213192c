/*
 * An LruCache of bitmaps keyed by hashed strings. Its size is the sum of BitmapLoader.sizeOf over
 * all entries, so the maxSize from BitmapCache uses the same units.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class MemoryCache extends LruCache<String, Bitmap> {

    final BitmapCache owner;

    public MemoryCache(BitmapCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        return BitmapLoader.sizeOf(value);
    }

}
