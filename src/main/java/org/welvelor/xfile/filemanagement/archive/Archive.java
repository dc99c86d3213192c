/*
 * Base for archives that are opened as browsable folders. create picks a format from the FORMATS
 * table by file extension, builds the matching subclass by reflection and keeps it only if its
 * constructor set valid. Subclasses keep path with a trailing '/', which getPath and getName strip
 * off. joinPath builds entry paths under the archive path, and toEntry and matches treat the
 * archive itself as an entry.
 */
package org.welvelor.xfile.filemanagement.archive;

import java.io.File;
import java.io.InputStream;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.OperationResult;

public abstract class Archive {

    /**
     * Formats with a null class are still recognised by extension, but createArchive returns null
     * for them.
     */
    private static final ArchiveFormat FORMATS[] = {
            new ArchiveFormat(ZipArchive.class, ".zip", "ZIP", 9),
            new ArchiveFormat(null, ".rar", "RAR", 100),
            new ArchiveFormat(null, ".tar", "TAR", 0),
    };
    long modified;
    protected String path;
    long size;
    protected boolean valid;

    public static ArchiveFormat[] getFormats() {
        return FORMATS;
    }

    public static Archive create(String path) {
        Archive archive = null;
        int i = 0;
        int j = FORMATS.length;
        do {
            if (i >= j)
                break;
            // endsWith is case-sensitive, so "a.ZIP" matches nothing. The first match is built and
            // the search stops there, even if that build yields null.
            if (!path.endsWith(FORMATS[i].extension)) {
                i++;
                continue;
            }
            archive = FORMATS[i].createArchive(path);
            break;
        } while (true);
        if (archive != null && !archive.valid)
            archive = null;
        return archive;
    }

    public static boolean isArchiveName(String filename) {
        boolean flag = false;
        int i = 0;
        do {
            if (i >= FORMATS.length)
                break;
            if (filename.endsWith(FORMATS[i].extension)) {
                flag = true;
                break;
            }
            i++;
        } while (true);
        return flag;
    }

    public abstract OperationResult compress(DataTask datatask, String s, int i, Data... adata);

    public abstract OperationResult extract(DataTask datatask, ArchiveData archiveentry, Data data);

    public abstract ArchiveData getEntry(String s);

    public abstract String getCrc(String s);

    public abstract ArchiveData[] listEntries(String fileName);

    public abstract InputStream openStream(String s);

    public final ArchiveData toEntry() {
        return new ArchiveData(this, path, size, modified);
    }

    public final String getPath() {
        // An empty path throws here, and only one trailing '/' is removed.
        if (path.charAt(path.length() - 1) == '/')
            return path
                    .substring(0, path.length() - 1);
        else
            return path;
    }

    public final String getName() {
        String path = getPath();
        // With no '/', lastIndexOf gives -1, so the whole path is the name; "/sd/x.zip/" gives
        // "x.zip".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    protected static String joinPath(String folder, String path) {
        StringBuilder stringbuilder = new StringBuilder();
        // Exactly one '/' joins the parts: ("/sd/x.zip/", "/docs/a") and ("/sd/x.zip", "docs/a")
        // both give "/sd/x.zip/docs/a". An empty part throws from charAt.
        if (folder.charAt(folder.length() - 1) != '/')
            stringbuilder.append(folder).append('/');
        else
            stringbuilder.append(folder);
        if (path.charAt(0) == '/')
            stringbuilder.append(path.substring(1));
        else
            stringbuilder.append(path);
        return stringbuilder.toString();
    }

    /**
     * The archive file itself, a local file since zip4j opens it by path.
     */
    public final Data getSourceFile() {
        return new LocalFile(new File(getPath()));
    }

    public final boolean matches(ArchiveData other) {
        return other.equals(toEntry());
    }
}
