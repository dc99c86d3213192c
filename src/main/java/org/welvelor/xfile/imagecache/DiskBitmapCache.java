/*
 * Stores bitmaps as PNG files in a DiskLruCache under a named subdirectory of the app cache dir,
 * sized from AppSettings. If opening fails, the cache stays null, and each later put or get tries
 * to open it again before giving up. A write goes edit, compress, flush, then commit, or abort on
 * failure. A read decodes from a snapshot that is always closed afterwards.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;

public final class DiskBitmapCache {

    private DiskLruCache cache;

    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    /**
     * PNG is lossless, so Bitmap.compress ignores this quality value.
     */
    private int quality = 100;

    private String directory;
    private long maxSizeMb;
    /**
     * The stream buffer size from settings, used for both reading and writing.
     */
    private int bufferSize;

    public DiskBitmapCache(String directoryName) {
        directory = directoryName;

        var settings = AppSettings.getInstance(XFile.getContext());
        maxSizeMb = settings.getDiskCacheSize();
        bufferSize = settings.getBufferSize();

        open();
    }

    private void open() {
        try {
            // Each entry holds one value, so both write and get use index 0. The megabyte setting
            // becomes bytes: 50 gives 52,428,800.
            cache = DiskLruCache.open(new File(XFile.getAppContext().getCacheDir(), directory),
                    5400, 1, maxSizeMb * 1024L * 1024L);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when compress succeeded. The stream is closed in every case before the
     * caller commits or aborts.
     */
    private boolean write(Bitmap bitmap, DiskLruCache.Editor diskEdit) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(diskEdit.newOutputStream(0), bufferSize);
            return bitmap.compress(format, quality, out);
        } catch (IllegalStateException isx) {
            return false;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public final void put(String key, Bitmap bitmap) {
        if (cache == null) {
            open();
            if (cache == null)
                return;
        }

        DiskLruCache.Editor diskEdit = null;

        try {
            // edit returns null while another edit on the same key is open. The bitmap is then not
            // written.
            diskEdit = cache.edit(key);

            if (diskEdit != null) {
                if (write(bitmap, diskEdit)) {
                    cache.flush();
                    diskEdit.commit();
                } else {
                    diskEdit.abort();
                }
            }
        } catch (IOException ex) {
            if (diskEdit != null) {
                try {
                    diskEdit.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final Bitmap get(String key) {

        if (cache == null) {
            open();
            if (cache == null)
                return null;
        }

        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;

        try {
            snapshot = cache.get(key);

            // No entry for this key, so this is a cache miss.
            if (snapshot == null) {
                return null;
            }

            final InputStream in = snapshot.getInputStream(0);
            if (in != null) {
                final BufferedInputStream buffer = new BufferedInputStream(in, bufferSize);

                try {
                    // An OutOfMemoryError during decoding is swallowed, and the method returns
                    // null as for a miss.
                    bitmap = BitmapFactory.decodeStream(buffer);
                } catch (OutOfMemoryError ignored) {
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closing the snapshot releases its stream whether decoding succeeded, failed or
            // threw.
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return bitmap;
    }

    @Override
    public final void finalize() {
        try {
            cache.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

}
