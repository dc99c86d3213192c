/*
 * LRU cache that counts size in bytes: sizeOf returns each array's length, so the cached values
 * total at most 131072 bytes.
 */
package org.welvelor.xfile.layouts;

import android.support.v4.util.LruCache;

final class HexBytesCache extends LruCache
{
    final HexView hexView;
    
    HexBytesCache(HexView hexView)
    {
        super(128 * 1024);
        this.hexView = hexView;
    }

    protected final int sizeOf(Object key, Object value)
    {
        return ((byte[])value).length;
    }
}
