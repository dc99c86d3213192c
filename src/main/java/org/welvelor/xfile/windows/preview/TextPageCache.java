/*
 * LRU cache tied to a text window; sizeOf counts every entry as 1, so the limit of 1024 caps the
 * number of entries.
 */
package org.welvelor.xfile.windows.preview;

import android.support.v4.util.LruCache;

final class TextPageCache extends LruCache {
    final TextWindow window;

    TextPageCache(TextWindow window) {
        super(1024);

        this.window = window;
    }

    @Override
    protected final int sizeOf(Object k, Object v) {
        return 1;
    }
}
