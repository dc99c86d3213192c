/*
 * Queued by BitmapCache.put on the cache's worker thread, so the disk write happens away from the
 * caller's thread.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

final class PutTask implements Runnable {

    final BitmapCache cache;

    final String key;
    final Bitmap bitmap;

    PutTask(BitmapCache cache, String key, Bitmap bitmap) {
        this.cache = cache;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
	public final void run() {
        cache.disk.put(key, bitmap);
    }

}
