package org.welvelor.xfile.provider;

import android.support.v4.util.LruCache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalItem;

public final class DataCache {
    private File cacheDir;
    /**
     * Keyed by normalized path; only hits are stored, so a missing record is reread from disk on
     * every lookup.
     */
    private LruCache lruCache;
    /**
     * Paths currently held by readers or writers; a path can appear several times, once per
     * holder.
     */
    private ArrayList readingPaths;
    private ArrayList writingPaths;
    /**
     * Serializes addEntry, so two callers cannot both find no record and both append one.
     */
    private final Object addLock = new Object();

    public DataCache() {
        this.cacheDir = new File(Data.createStore().file, "datacache");
        this.cacheDir.mkdirs();
        this.lruCache = new LruCache(128);
        this.readingPaths = new ArrayList();
        this.writingPaths = new ArrayList();

        // Written as the first line of every index; getEntry and getEntries ignore the records of
        // a file whose first line differs.
        int version = 2;
        boolean needsRebuild = false;
        File metaFile = new File(this.cacheDir, ".xfindex");
        if (!metaFile.exists()) {
            needsRebuild = true;
        }

        if (!needsRebuild) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(metaFile));
                // An empty index makes readLine return null and Integer.valueOf throw, which the
                // catch below treats like a version mismatch.
                int existingVersion = Integer.valueOf(br.readLine()).intValue();
                if (existingVersion != version) {
                    needsRebuild = true;
                }
            } catch (Exception ex) {
                needsRebuild = true;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }

        if (needsRebuild) {
            // A rebuild drops every cached index and content file, and deleteRecursive removes
            // cacheDir itself, hence the mkdirs after it.
            deleteRecursive(this.cacheDir);
            this.cacheDir.mkdirs();

            metaFile = new File(this.cacheDir, ".xfindex");
            BufferedWriter bw = null;

            try {
                bw = new BufferedWriter(new FileWriter(metaFile));
                bw.write(String.valueOf(version));
            } catch (Exception ex) {
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Works depth-first, so each folder is emptied before File.delete, which only removes files
     * and empty folders.
     */
    private void deleteRecursive(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();

            for (int i = 0; i < files.length; i++) {
                deleteRecursive(files[i]);
            }
        }

        f.delete();
    }

    private synchronized boolean isAvailable(String path, boolean writing) {
        return (!writing || !podsWithPath(this.readingPaths, path)) && !podsWithPath(this.writingPaths, path);
    }

    private synchronized void acquireLock(String path, boolean writing) {
        // poll until no overlapping path is locked
        while (!isAvailable(path, writing)) {
            try {
                // wait releases this monitor so releaseLock can run meanwhile; nothing calls
                // notify, so each pass ends by the 3 ms timeout and rechecks.
                wait(3L);
            } catch (Exception ex) {
            }
        }

        if (writing) {
            this.writingPaths.add(path);
        } else {
            this.readingPaths.add(path);
        }
    }

    /**
     * ArrayList.remove drops one occurrence, so each acquireLock needs its own releaseLock, and a
     * missed release keeps blocking overlapping writers.
     */
    private synchronized void releaseLock(String path, boolean writing) {
        if (writing) {
            this.writingPaths.remove(path);
        } else {
            this.readingPaths.remove(path);
        }
    }

    /**
     * Returns the LruCache hit, or else scans the parent's index under a read lock for the first
     * record of path. It returns null when the index is missing, has another version, lacks the
     * record or cannot be read.
     */
    public final LocalItem getEntry(String path) {
        LocalItem de = (LocalItem) this.lruCache.get(path);
        if (de == null) {
            acquireLock(path, false);
            BufferedReader br = null;
            try {
                File folder = getContentFile(path);
                File metaFile = new File(folder.getParentFile(), ".xfindex");

                int version = 2;
                if (metaFile.exists()) {
                    br = new BufferedReader(new FileReader(metaFile));
                    int existingVersion = Integer.valueOf(br.readLine()).intValue();
                    if (existingVersion == version) {
                        for (;;) {
                            String line = br.readLine();
                            if (line == null) {
                                break;
                            }
                            // A record starts with its path and a '|', and the first match wins.
                            if (line.startsWith(path + "|")) {
                                de = new LocalItem(line);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ex) {
                    }
                }
            }
            // The lock is released before the LruCache update, which needs no path lock.
            releaseLock(path, false);
            if (de != null)
                this.lruCache.put(path, de);
        }
        return de;
    }

    /**
     * Under a write lock, rewrites the parent's index with each record of the item's path replaced
     * by item.serialize(). A missing index gets no new record, since addEntry appends those, and
     * nothing is written if reading throws.
     */
    public final void updateEntry(LocalItem item) {
        int version = 2;
        boolean writeUpdated = false;
        BufferedReader br = null;
        BufferedWriter bw = null;

        String path = item.getFullPath();
        acquireLock(path, true);

        File folder = getContentFile(path);
        File metaFile = new File(folder.getParentFile(), ".xfindex");

        StringBuffer metaFileContent = new StringBuffer(1024);
        try {
            if (metaFile.exists()) {
                br = new BufferedReader(new FileReader(metaFile));
                int existingVersion = Integer.valueOf(br.readLine()).intValue();

                if (existingVersion == version) {
                    metaFileContent.append(version);
                    metaFileContent.append('\n');

                    for (;;) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }

                        if (line.startsWith(path + "|"))
                            metaFileContent.append(item.serialize());
                        else {
                            metaFileContent.append(line);
                        }
                        metaFileContent.append('\n');
                    }
                    // Drops the newline after the last record, since addEntry writes '\n' before
                    // each record it appends.
                    metaFileContent.setLength(metaFileContent.length() - 1);
                }
                writeUpdated = true;
            }
        } catch (Exception ex) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                }
            }
        }

        if (writeUpdated) {
            // Writing to a separate file first leaves the old index in place when the write or
            // close fails; only after both succeed is the new file swapped in by delete and
            // rename.
            File tmpFile = new File(metaFile.getParentFile(), ".xfindex.tmp");
            try {
                bw = new BufferedWriter(new FileWriter(tmpFile));
                bw.write(metaFileContent.toString());
            } catch (Exception ex) {
                writeUpdated = false;
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception ex) {
                        writeUpdated = false;
                    }
                }
            }
            if (writeUpdated) {
                metaFile.delete();
                tmpFile.renameTo(metaFile);
            }
        }
        releaseLock(path, true);
    }

    /**
     * Records a resolved item under its normalized path. An existing record is replaced through
     * updateEntry; otherwise one line is appended to the parent's index. The LruCache is updated
     * first in both branches.
     */
    public final void addEntry(Data ref) {
        int version = 2;
        BufferedWriter bw = null;
        // Stored in the normalized form FetchRunnable looks up: "dropbox:///x" becomes "dropbox://x".
        String path = DataProvider.normalizePath(ref.getFullPath());

        LocalItem item = new LocalItem(path, ref.getSize(), ref.getCreated(), ref.isDirectory(), ref.getUri());
        synchronized (this.addLock) {
        // getEntry and updateEntry take their own path locks, so the write lock is taken only in
        // the append branch, after getEntry has released its read lock.
        if (getEntry(path) != null) {
            this.lruCache.put(path, item);
            updateEntry(item);
        } else {
            this.lruCache.put(path, item);

            acquireLock(path, true);

            File folder = getContentFile(path);

            File metaFile = new File(folder.getParentFile(), ".xfindex");

            try {
                if (!metaFile.exists()) {
                    // The parent's folder exists only once the parent was cached; a path fetched
                    // first (e.g. "dropbox://x" before "dropbox://") needs it too.
                    metaFile.getParentFile().mkdirs();
                    // A new index gets the version line first, and the record then follows a '\n',
                    // keeping one record per line with no trailing newline.
                    bw = new BufferedWriter(new FileWriter(metaFile));
                    bw.write(String.valueOf(version));
                } else {
                    bw = new BufferedWriter(new FileWriter(metaFile, true));
                }
                bw.write('\n' + item.serialize());

                // A directory's content path is a folder that holds the index of its children,
                // which getEntries reads.
                if (item.isDirectory()) {
                    folder.mkdirs();
                }
            } catch (Exception ex) {
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception ex) {
                    }
                }
            }

            releaseLock(path, true);
        }
        }
    }

    /**
     * Moves a downloaded file into the content location of path, replacing any earlier copy, then
     * marks the record as cached and saves it; an item without a record is only moved.
     */
    public final File replaceFile(String path, File newFile) {
        File targetFile = getContentFile(path);
        if (targetFile.exists()) {
            targetFile.delete();
        }
        newFile.renameTo(targetFile);

        LocalItem item = getEntry(path);
        if (item != null) {
            item.markCached();
            item.save();
        }
        return targetFile;
    }

    public final File getContentFile(String path) {
        int firstSlashIndex = path.indexOf("://");
        File rootFolder = new File(this.cacheDir, path.substring(0, firstSlashIndex));
        String pathWithoutRoot = path.substring(firstSlashIndex + 3);
        return new File(rootFolder, pathWithoutRoot);
    }

    public final File getThumbnailFile(String path) {
        int firstSlashIndex = path.indexOf("://");
        File rootFolder = new File(this.cacheDir, path.substring(0, firstSlashIndex));
        String pathWithoutRoot = path.substring(firstSlashIndex + 3);
        return new File(rootFolder, pathWithoutRoot + "_p.png");
    }

    /**
     * Lists the children of a folder path from the index inside that folder, unlike the other
     * methods, which use the parent's index. It returns null when the index is missing, has
     * another version or fails to read, and an empty array when only the version line is present.
     */
    public final LocalItem[] getEntries(String path) {
        acquireLock(path, false);
        File folder = getContentFile(path);
        File metaFile = new File(folder, ".xfindex");
        LocalItem[] cacheDatas = null;
        if (metaFile.exists()) {
            int version = 2;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(metaFile));
                int existingVersion = Integer.valueOf(br.readLine()).intValue();
                if (version == existingVersion) {
                    ArrayList cacheDataList = new ArrayList();
                    for (;;) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        cacheDataList.add(new LocalItem(line));
                    }
                    cacheDatas = (LocalItem[]) cacheDataList.toArray(new LocalItem[cacheDataList.size()]);
                }
            } catch (Exception ex) {
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception ex) {
                    }
                }
            }
        }
        releaseLock(path, false);
        return cacheDatas;
    }

    /**
     * Under a write lock, evicts path from the LruCache, removes every record of it from the
     * parent's index, and deletes its content file and thumbnail.
     */
    public final void removeEntry(String path) {
        int version = 2;
        boolean writeUpdated = false;
        BufferedReader br = null;
        BufferedWriter bw = null;

        acquireLock(path, true);
        this.lruCache.remove(path);
        File folder = getContentFile(path);
        File metaFile = new File(folder.getParentFile(), ".xfindex");

        StringBuffer metaFileContent = new StringBuffer(1024);
        try {
            if (metaFile.exists()) {
                br = new BufferedReader(new FileReader(metaFile));
                int existingVersion = Integer.valueOf(br.readLine()).intValue();

                if (existingVersion == version) {
                    metaFileContent.append(version);
                    metaFileContent.append('\n');

                    for (;;) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }

                        if (!line.startsWith(path + "|")) {
                            metaFileContent.append(line);
                            metaFileContent.append('\n');
                        }
                    }
                    // Keeps the version line and drops the last newline; with no records left,
                    // "2\n" becomes "2".
                    metaFileContent.setLength(metaFileContent.length() - 1);
                }
                writeUpdated = true;
            }
        } catch (Exception ex) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ex) {
                }
            }
        }

        if (writeUpdated) {
            File tmpFile = new File(metaFile.getParentFile(), ".xfindex.tmp");

            try {
                bw = new BufferedWriter(new FileWriter(tmpFile));
                bw.write(metaFileContent.toString());
            } catch (Exception ex) {
                writeUpdated = false;
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception ex) {
                        writeUpdated = false;
                    }
                }
            }
            if (writeUpdated) {
                metaFile.delete();
                tmpFile.renameTo(metaFile);
            }
        }

        if (folder.exists()) {
            // File.delete only removes a file or an empty folder, so a directory still holding its
            // children's index stays.
            folder.delete();
        }
        folder = getThumbnailFile(path);
        if (folder.exists()) {
            folder.delete();
        }
        releaseLock(path, true);
    }

    private boolean podsWithPath(ArrayList list, String path) {
        Iterator i = list.iterator();
        while (i.hasNext()) {
            String str = (String) i.next();
            if ((!str.startsWith(path))
                    && (!path.startsWith(str))) continue;

            return true;
        }

        return false;
    }
}
