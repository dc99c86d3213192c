/*
 * Resolves one path for DataProvider.fetchFile and stores the result in the shared ResultHolder.
 * It normalizes the path, then walks the providers in order. For each provider whose scheme prefix
 * matches, it tries a cache hit when allowed, then the provider itself. The first non-null result
 * ends the search, and holder.file stays null when none is found.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.StringMatchers;

final class FetchRunnable implements Runnable {
    final String path;
    final boolean useCache;
    final ResultHolder holder;

    FetchRunnable(String path, boolean useCache, ResultHolder holder) {
        this.path = path;
        this.useCache = useCache;
        this.holder = holder;
    }

    @Override
    public final void run() {
        String normalizedPath = DataProvider.normalizePath(path);
        boolean useLocalCache = (useCache) && (AppSettings.getDefault().getUseCloudCache());
        XFile.log("DataProvider -> Get " + normalizedPath + " (cache " + (useCache ? "on" : "off") + ")");
        for (DataProvider provider : DataProvider.providers) {
            if (StringMatchers.startsWithAny(normalizedPath, provider.getSchemes())) {
                if ((AppSettings.getDefault().getUseCloudCache()) && (provider.isCacheable())
                        && (useLocalCache)) {
                    // A hit returns the cached LocalItem without contacting the provider.
                    holder.file = DataProvider.cache.getEntry(normalizedPath);
                    if (holder.file != null)
                        return;
                }

                // A null result moves the loop on to any later provider with a matching scheme.
                holder.file = provider.resolveFile(normalizedPath);

                if (holder.file != null) {
                    // Stored even when useCache is false, so an uncached fetch refreshes the
                    // cache. Only existing items are stored, as a cached entry always exists.
                    if ((AppSettings.getDefault().getUseCloudCache()) && (provider.isCacheable()) && (holder.file.exists())) {
                        DataProvider.cache.addEntry(holder.file);
                    }
                    return;
                }
            }
        }
    }
}
