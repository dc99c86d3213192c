/*
 * Represents one Dropbox item as a Data node by wrapping the SDK metadata Entry, fetched through a
 * shared static DropboxProvider. setManager must install that provider before the path constructor
 * or any remote call runs. Queries prefer the cached entry and fall back to the stored path when
 * no entry was found. Changing calls go through the provider's client and then call refresh, which
 * re-reads metadata for the current path. Uploads start an UploadAbortThread and an
 * UploadProgressListener, which share the task's ready flag so polling stops once the transfer
 * ends.
 */
package org.welvelor.xfile.box;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.DropboxAPI.UploadRequest;
import com.dropbox.client2.RESTUtility;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.welvelor.xfile.R;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.filemanagement.cache.CacheLoader;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.DropboxProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.windows.MessageWindow;

public final class DropboxFile extends Data {
    private static DropboxProvider manager;

    public static void setManager(DropboxProvider manager) {
        DropboxFile.manager = manager;
    }

    private String path;
    private Entry entry;

    /**
     * Looks the path up at once. When no metadata comes back, entry, name and mimeType stay unset,
     * so the item stands for a location that may not exist yet, and mkdir can create it from the
     * stored path.
     */
    public DropboxFile(String path) {
        super(FileKind.DROPBOX);
        this.path = path;
        this.entry = manager.getMetadata(path);
        if (entry != null) {
            this.name = entry.fileName();
	    // Directories get the marker mime type "dir", which setAttribute and removeAttribute test
	    // to choose between browsing and opening.
	    if (entry.isDir) {
		this.mimeType = "dir";
	    } else {
		this.mimeType = entry.mimeType;
	    }
	}
    }

    /**
     * Builds from an entry that was already fetched, with no network call; path stays null until
     * refresh copies entry.path into it.
     */
    public DropboxFile(Entry entry) {
        super(FileKind.DROPBOX);
        this.entry = entry;
        this.name = entry.fileName();
	if (entry.isDir) {
	    this.mimeType = "dir";
	} else {
	    this.mimeType = entry.mimeType;
	}
    }

    @Override
    public final String getName() {
        // The account root "/" is shown with the label "Dropbox".
        return getPath().equals("/") ? "Dropbox" : name;
    }

    @Override
    public final boolean isDirectory() {
        return entry == null ? false : entry.isDir;
    }

    @Override
    public final boolean hasPreviewIcon() {
        return entry == null ? false : entry.thumbExists;
    }

    @Override
    public final long getSize() {
        return entry == null ? 0 : entry.bytes;
    }

    @Override
    public final long getCreated() {
        // The entry keeps its modification time as a REST date string, which is parsed to epoch
        // milliseconds; a missing entry or date gives 0.
        return entry == null || entry.modified == null ? 0L : RESTUtility.parseDate(entry.modified).getTime();
    }

    @Override
    public final String getPath() {
        return entry == null || entry.path == null ? path : entry.path;
    }

    @Override
    public final String getFullPath() {
        return entry == null || entry.path == null ? "dropbox://" + path : "dropbox://" + entry.path;
    }

    @Override
    public final OperationResult delete() {
        try {
            // Deletes by the current remote path. Refresh then replaces the entry with whatever
            // metadata the server now reports, and exists reads its isDeleted flag.
            manager.getClient().delete(getPath());
            refresh();
            return OperationResult.success();
        } catch (DropboxException x) {
            x.printStackTrace();
            return OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
        }
    }

    @Override
    public final Data[] list() {
        // Without metadata there is no folder to list, and callers get null rather than an empty
        // array.
        if (entry != null)
            return manager.listFolder(entry.path);
        else
            return null;
    }

    @Override
    public final boolean exists() {
        return entry == null || entry.isDeleted ? false : true;
    }

    @Override
    public final OperationResult rename(DataTask task, String name) {
        OperationResult result;
        if (entry != null) {
            try {
                // The new path keeps the parent folder and joins the new name with "/". The
                // returned entry describes the moved item, and refresh reloads it by that path.
                entry = manager.getClient().move(entry.path, entry.parentPath() + "/" + name);
                refresh();
                result = OperationResult.success();
            } catch (DropboxException x) {
                x.printStackTrace();
                result = OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
            }
        } else {
            refresh();
            result = OperationResult.errorWithMessage("Dropbox data is null.");
        }
        return result;
    }

    @Override
    public final OperationResult mkdir() {
        OperationResult result;
        try {
            // With metadata the entry's path is used, otherwise the constructor's path, so a
            // location that does not exist yet can be created. Errors are reported as REMOTE_ERROR
            // without a stack trace.
            if (entry != null) manager.getClient().createFolder(getPath());
	    else manager.getClient().createFolder(path);
            refresh();
            result = OperationResult.success();
        } catch (DropboxException x) {
            result = OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
        }
        return result;
    }
    
    @Override
    public final boolean isWritable() {
	return true;
    }

    @Override
    public final File getFile() {
        return new File(entry.path);
    }

    @Override
    public final OperationResult moveTo(DataTask task, Data dest) {
        // A Dropbox destination gets a server-side move to its path. A missing entry falls through
        // to the direct-copy error at the end.
        if (dest instanceof DropboxFile) {
            if (entry != null) {
                try {
                    entry = manager.getClient().move(entry.path, dest.getPath());
                    refresh();
                    return OperationResult.success();
                } catch (DropboxException x) {
                    x.printStackTrace();
                    return task.getResult().setStatus(ErrorCode.REMOTE_ERROR);
                }
            }
        } else if (dest instanceof LocalFile) {
            // For a local destination, the local file's copyTo pulls this file's bytes through
            // openInputStream, and the remote original is deleted only after a successful copy.
            task.getResult().copyFrom(dest.copyTo(task, this));
            if (task.getResult().isSuccess()) {
                task.getResult().copyFrom(delete());
                refresh();
            }
            return task.getResult();
        }
        return OperationResult.errorWithResource(R.string.direct_copy_error);
    }

    @Override
    protected final InputStream openInputStream() {
        if (entry != null) {
            try {
                // Streams the revision recorded in the entry. Failures are logged and give null,
                // which LocalFile.copyTo turns into NO_INPUT.
                return manager.getClient().getFileStream(entry.path, entry.rev);
            } catch (DropboxException x) {
                x.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final OutputStream openOutputStream() {
        return null;
    }

    @Override
    public final void setAttribute(Object context) {
	// Directories open in the given display or a new window. Files go through CacheLoader with the
	// flag false here and true in removeAttribute.
	if (this.mimeType.equals("dir")) {
	    if (context instanceof FileViewDisplay) ((FileViewDisplay) context).setPath(this, false);
	    else openInWindow(this);
	} else {
	    CacheLoader.loadOrDownload(this, false, context);
	}
    }

    @Override
    public final void removeAttribute(Object context) {
	if (this.mimeType.equals("dir")) {
	    if (context instanceof FileViewDisplay) ((FileViewDisplay) context).setPath(this, false);
	    else openInWindow(this);
	} else {
	    CacheLoader.loadOrDownload(this, true, context);
	}
    }

    @Override
    public final Data getParent() {
        return getPath().equals("/") ? VirtualRootsProvider.getCloudRoot(): DataProvider.fetchFile("dropbox://" + entry.parentPath(), true);
    }

    @Override
    public final Data resolveChild(String name) {
        return DataProvider.fetchFile(getFullPath() + "/" + name, true);
    }

    @Override
    protected final OperationResult copyTo(DataTask task, Data source) {
	OperationResult result;
        // A Dropbox source is copied on the server from its path to this item's path, so no bytes
        // pass through the device.
        if (source instanceof DropboxFile) {
            try {
                manager.getClient().copy(source.getPath(), getPath());
                refresh();
                result = task.getResult().setStatus(ErrorCode.SUCCESS);
            } catch (DropboxException x) {
                x.printStackTrace();
                result = task.getResult().setStatus(ErrorCode.REMOTE_ERROR);
            }
        } else {
            InputStream is = null;
            try {
                is = source.openInputStream();
		UploadProgressListener progressListener = new UploadProgressListener(this, task);
                long ts = System.nanoTime();
                // Uploads to this item's path and overwrites any existing file. The source size
                // gives the SDK and the progress listener the total length.
                UploadRequest ur = manager.getClient().putFileOverwriteRequest(getPath(), is, source.getSize(), progressListener);
		// The flag has to be set before the abort thread starts, because that thread's loop ends
		// as soon as it reads false.
		task.ready = true;
		// Aborts the upload if the user cancels the task while it is running
		UploadAbortThread ayjBoss = new UploadAbortThread(this, "AbortInCaseOfUserRequestLolThread", task, ur);
                ayjBoss.start();
		entry = ur.upload();
                // Elapsed nanoseconds divided by 1,000,000 give milliseconds, so 2,500,000,000 ns
                // shows as 2500.
                MessageWindow.showDebugMessage("Upload time: " + ((System.nanoTime() - ts) / 1000000) + " milliseconds.");
		// Clearing the flag lets the abort thread leave its polling loop.
		task.ready = false;
		refresh();
            } catch (Exception e) {
                // Clears the flag on failure too, so the abort thread stops.
                task.ready = false;
                e.printStackTrace();
                result = task.getResult().copyFrom(OperationResult.errorWithCause(e));
		return result;
            } finally {
                // Closes the source stream whatever the outcome; this refresh also runs on the
                // failure path before its return completes.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {}
                    refresh();
                }
            }
        result = task.getResult().setStatus(ErrorCode.SUCCESS);
	}
	return result;
    }

    private void refresh() {
        // The current path is kept, so an item built from an entry, or renamed or moved, re-reads
        // its own location.
        path = getPath();
        // A null result leaves the item without an entry, so later getters fall back to the stored
        // path.
        entry = manager.getMetadata(path);
    }

    @Override
    public final long getLastModified() {
	// Returns the free bytes of the account, not a timestamp; getLastAccessed returns
	// manager.getQuota().
	return manager.getQuota() - manager.getQuotaNormal() - manager.getQuotaShared();
    }

    @Override
    public final long getLastAccessed() {
	return manager.getQuota();
    }

    @Override
    public final String getUri() {
        // Directories report their folder hash and files their revision; an item without an entry
        // yields an empty string.
        return entry != null ? isDirectory() ? entry.hash : entry.rev : "";
    }

}
