/*
 * Caches bitmaps at two levels: an in-memory LRU in front of a disk cache, both keyed by a hash of
 * the caller's key. A put stores the bitmap in memory at once and queues the disk write as a
 * PutTask on the class's own worker thread. A get tries memory first, then disk, and copies a disk
 * hit back into memory. The public methods synchronize on the BitmapCache instance.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

import org.welvelor.xfile.XFile;

final class BitmapCache {

    private MemoryCache memory;
    private WorkerThread worker;

    /**
     * Package-visible because PutTask writes through this field on the worker thread.
     */
    DiskBitmapCache disk;

    public BitmapCache(String directoryName, int maxSize) {
        memory = new MemoryCache(this, maxSize);
        disk = new DiskBitmapCache(directoryName);

        worker = new WorkerThread("BitmapCacheWorker");
    }

    public synchronized Bitmap put(String key, Bitmap bitmap) {
        final String hashKey = keyFor(key);
        memory.put(hashKey, bitmap);
        worker.post(new PutTask(this, hashKey, bitmap));

        // Returns what memory holds after the put. This is null if the LruCache trimmed the entry
        // right away because that one bitmap is larger than maxSize.
        return memory.get(hashKey);
    }

    public synchronized Bitmap get(String key) {
        if (key != null) {
            final String hashKey = keyFor(key);

            Bitmap bitmap = null;
            synchronized (memory) {
                bitmap = memory.get(hashKey);
            }

            if (bitmap != null) {
                return bitmap;
            }

            // A memory miss falls through to a blocking disk read on the calling thread.
            bitmap = disk.get(hashKey);

            if (bitmap != null) {
                XFile.log("Bitmap was read from bitmap disk cache.");
                memory.put(hashKey, bitmap);
                return bitmap;
            }
        }

        return null;
    }

    public synchronized void trimHalf() {
        XFile.log("Bitmap Cache -> Reducing size to 50% for bitmap allocation.");
    }

    public synchronized void clearAll() {
        XFile.log("Bitmap Cache -> Reducing size to 0% for bitmap allocation.");
        // Only the memory level is emptied; the disk entries stay.
        memory.evictAll();
    }

    // hashes both halves of the key separately and joins the results
    private static String keyFor(String key) {
        // For "abcde", middle is 2, so the key becomes md5Hex("ab") + md5Hex("cde"); with an odd
        // length, the extra character goes to the second half.
        int middle = key.length() / 2;

        return RootUtils.md5Hex(key.substring(0, middle)) +
                RootUtils.md5Hex(key.substring(middle));
    }

    public synchronized long size() {
        return memory.size();
    }

}
