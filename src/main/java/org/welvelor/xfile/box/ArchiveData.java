/*
 * Represents one entry of an archive as a read-only Data node. The constructor parses the entry
 * name: a trailing '/' marks a directory and is stripped, and the last path segment becomes the
 * display name. Navigation, listing, reading and getUri go through the Archive using the inner
 * path. All write operations return NOT_SUPPORTED, and moveTo asks the destination to copy from
 * this entry. Opening a directory shows a FileWindow. Opening a file, or calling removeAttribute,
 * extracts the entry through a DataService job into a folder named after the archive under
 * createStore().
 */
package org.welvelor.xfile.box;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.files.FileWindow;

public final class ArchiveData extends Data {
    private Archive archive;

    private boolean directory;
    private String path;
    private long size;
    private long modified;

    public ArchiveData(Archive archive_, String name_, long size_, long modified_) {
        super(FileKind.ARCHIVE_ENTRY);
        archive = archive_;
        // name_ must be non-empty, since its last character is read.
        if (name_.charAt(name_.length() - 1) == '/') {
            directory = true;
            mimeType = "dir";
            path = name_.substring(0, name_.length() - 1);
            int indexName = path.lastIndexOf('/') + 1;
            // When nothing follows the last '/', the archive's own name is used: the name "/"
            // leaves path "", so indexName is 0 and 0 >= 0.
            if (indexName >= path.length()) {
                name = archive_.getName();
            } else {
                name = path.substring(indexName);
            }
        } else {
            path = name_;
            // For "dir/a.txt", name becomes "a.txt" and the MIME type is derived from it.
            name = path.substring(name_.lastIndexOf('/') + 1);
            mimeType = getMimeFromPath(name);
        }
        size = size_;
        modified = modified_;
    }

    @Override
    public final String getPath() {
        return path;
    }

    public final String getInnerPath() {
        // Drops as many leading characters as the archive path has, so path must begin with the
        // archive path: archive "/s/x.zip" and path "/s/x.zip/d/a" give "/d/a".
        return path.substring(archive.getPath().length());
    }

    @Override
    public final String getFullPath() {
        return path;
    }

    @Override
    public final File getFile() {
        return archive.matches(this) ? new File(path) : null;
    }
    @Override
    public final Data getParent() {
        String parentPath = path;
        // The index uses this.path's length, which equals parentPath's length at this point.
        if (parentPath.charAt(this.path.length() - 1) == '/') {
            parentPath = parentPath.substring(0, parentPath.length() - 1);
        }
        if (archive.matches(this)) {
            LocalFile file = new LocalFile(new File(parentPath));
            return file.getParent();
        } else {
            // The parent key lies between the archive path plus its separator and the entry name:
            // for archive "/s/x.zip", path "/s/x.zip/d/a" and name "a", substring(9, 11) is "d/".
            String parentStr = path.substring(archive.getPath().length() + 1, path.length() - name.length());
            XFile.log("Parent of " + path + " -> " + parentStr);
            return archive.getEntry(parentStr);
        }
    }
    @Override
    public final Data resolveChild(String childStr) {
        if (directory) {
            String dir = getInnerPath();
            // Directory keys are looked up with a trailing '/' before the child name is appended;
            // non-directories have no children.
            if (!dir.endsWith("/")) {
                dir += "/";
            }
            XFile.log("ArchiveData.getChild() -> DirPath: " + dir);
            return archive.getEntry(dir + childStr);
        } else {
            return null;
        }

    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final long getCreated() {
        return modified;
    }

    @Override
    public final boolean isDirectory() {
        return directory;
    }

    @Override
    public final OperationResult moveTo(DataTask task, Data data) {
        // Moving into another archive entry is refused. Otherwise the destination copies from this
        // entry, and nothing is removed from the archive.
        if (data instanceof ArchiveData) {
            XFile.log("ArchiveData.move() -> You can not write to an archive file. Returning false.");
            return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
        } else {
            return data.copyTo(task, this);
        }
    }

    @Override
    protected final OperationResult copyTo(DataTask task, Data data) {
        XFile.log("ArchiveData.paste() -> You can not write to an archive file. Returning false.");
        return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
    }

    @Override
    public final OperationResult mkdir() {
        XFile.log("ArchiveData.mkdir() -> You can not write to an archive file. Returning false.");
        return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
    }

    @Override
    public final OperationResult delete() {
        XFile.log("ArchiveData.delete() -> You can not write to an archive file. Returning false.");
        return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
    }

    @Override
    public final OperationResult rename(DataTask task, String name) {
        XFile.log("ArchiveData.rename() -> You can not write to an archive file. Returning false.");
        return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
    }

    @Override
    public final Data[] list() {
        Data[] children = archive.listEntries(getInnerPath());
        // A null listing from the archive becomes an empty array, so callers never see null.
        if (children == null) {
            children = new Data[0];
        }
        return children;
    }

    @Override
    public final boolean exists() {
        return true;
    }

    @Override
    public final void setAttribute(Object data) {
        if (directory) {
            new FileWindow(DataProvider.appContext, this).showCentered();
        } else {
            Data store_ = createStore();
            // The archive's name is resolved as a child of the store and cast to LocalFile; the
            // result of mkdir is ignored, so an existing folder is reused.
            LocalFile unpackFile = (LocalFile) store_.resolveChild(archive.getName());
            unpackFile.mkdir();
            // UnpackAction copies this entry into that folder, and UnpackCallback then opens the
            // extracted file with data.
            DataService.startJob(true, new UnpackAction(this, unpackFile, data));
        }
    }
    @Override
    public final void removeAttribute(Object data) {
        Data store_ = createStore();
        LocalFile copyFile = (LocalFile) store_.resolveChild(archive.getName());
        copyFile.mkdir();
        // Same extraction folder as setAttribute, but CopyCallback marks the result as junk and
        // calls removeAttribute on it instead of opening it.
        DataService.startJob(true, new CopyAction(this, copyFile, data));
    }

    @Override
    public final boolean isWritable() {
        return false;
    }

    @Override
    protected final InputStream openInputStream() {
        return archive.openStream(getInnerPath());
    }

    @Override
    protected final OutputStream openOutputStream() {
        XFile.log("ArchiveData.getOutputStream() -> You can not write to an archive file. Returning null.");
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    public final long getLastModified() {
        // Returns the free bytes of the filesystem holding the archive, computed the same way as
        // in AppData.
        StatFs stat = new StatFs(archive.getPath());
        long availBytes;
        if(Build.VERSION.SDK_INT < 18) {
            availBytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        } else {
            availBytes = stat.getAvailableBytes();
        }
        return availBytes;
    }

    @Override
    @SuppressLint("NewApi")
    public final long getLastAccessed() {
        String input = archive.getPath();
        // The archive path must contain '/', otherwise substring(0, -1) throws.
        String fileParentDir = input.substring(0, input.lastIndexOf('/'));
        StatFs stat = new StatFs(fileParentDir);
        long totalBytes;
        if(Build.VERSION.SDK_INT < 18) {
            totalBytes = (long) stat.getBlockSize() * stat.getBlockCount();
        } else {
            totalBytes = stat.getTotalBytes();
        }
        return totalBytes;
    }

    public final Archive getArchive() {
        return archive;
    }
    @Override
    public final String getUri() {
        // The value is the archive's CRC for this entry's inner path.
        return archive.getCrc(getInnerPath());
    }
}
