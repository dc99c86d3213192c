/*
 * Holds the static registry of providers and the shared DataCache, set up by init before any other
 * static member is used. init builds the cache, hands it to LocalItem, creates the providers and
 * collects their root entries. fetchFile then sends a path through a FetchRunnable that picks a
 * provider by scheme prefix.
 */
package org.welvelor.xfile.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalItem;
import org.welvelor.xfile.box.ReferenceFile;

public abstract class DataProvider {
    static DataProvider[] providers;
    private static List<ReferenceFile> rootEntries;
    private static String[] rootNames;
    public static Context appContext;
    static DataCache cache;

    public static void init(Context context) {
        appContext = context;

        rootEntries = new ArrayList<ReferenceFile>();

        cache = new DataCache();
        LocalItem.setManager(cache);

        // Order matters, since FetchRunnable tries providers in this order and uses each one whose
        // scheme prefix matches until one resolves the path.
        providers = new DataProvider[] { new VirtualRootsProvider(), new RootProvider(), new LocalFileSystemRoot(),
                new DropboxProvider(), new BoxProvider() };

        for (DataProvider provider : providers) {
            ReferenceFile[] refs = provider.createRootEntries();
            if (refs != null)
                for (ReferenceFile item : refs)
                    rootEntries.add(item);
        }
    }

    public abstract String[] getSchemes();

    public abstract ReferenceFile[] createRootEntries();

    public static DataCache getCache() {
        return cache;
    }

    public static String[] getRootNames() {
        // Built once from rootEntries, so later changes to the list are not reflected.
        if (rootNames == null) {
            rootNames = new String[rootEntries.size()];
            for (int i = 0; i < rootNames.length; i++) {
                ReferenceFile ref = (ReferenceFile) rootEntries.get(i);
                rootNames[i] = ref.getPath();
            }
        }
        return rootNames;
    }

    public static List<ReferenceFile> getRootList() {
        return rootEntries;
    }

    public static String normalizePath(String path) {
        if (path == null) {
            path = "/";
        }

        path = path.replaceAll("\\\\", "/");
        path = path.replaceAll("\\/\\/\\/", "//");

        if ((path.length() > 1) && (path.endsWith("/")) && (!path.endsWith("//"))) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    public abstract Data resolveFile(String path);

    public static Data fetchFile(String path, boolean useCache) {
        ResultHolder rh = new ResultHolder();
        // rh.file is read as soon as runOffUiThread returns, and stays null if no provider
        // resolved the path.
        Workspace.runOffUiThread(new FetchRunnable(path, useCache, rh));

        return rh.file;
    }

    public abstract boolean isCacheable();
}
