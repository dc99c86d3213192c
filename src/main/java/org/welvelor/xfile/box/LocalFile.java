/*
 * Wraps a java.io.File as a Data node for device storage. Metadata comes straight from the File,
 * directory listings come from RootUtils, and two getters report the free and total space of the
 * containing filesystem through StatFs. Moves and copies use FileUtils or a buffered stream copy
 * that reports progress and watches the DataTask for cancellation, and changes are passed to
 * task.scanMedia. setAttribute picks a viewer window from the mime type, while removeAttribute and
 * OpenExternalListener hand the file to another app through OpenFileRunnable.
 */
package org.welvelor.xfile.box;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.os.Build;
import android.os.StatFs;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.imagecache.NoSuperuserException;
import org.welvelor.xfile.imagecache.PermissionDeniedException;
import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.imagecache.UnknownShellException;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.windows.files.FileWindow;
import org.welvelor.xfile.windows.preview.ImageWindow;
import org.welvelor.xfile.windows.preview.MusicWindow;
import org.welvelor.xfile.windows.preview.TextWindow;
import org.welvelor.xfile.windows.preview.VideoWindow;
import org.welvelor.xfile.windows.preview.WebWindow;

public final class LocalFile extends Data {

    /**
     * Stored absolute by the constructor and by rename, so getPath and getFullPath return the same
     * string.
     */
    public File file;

    public LocalFile(File file) {
	super(FileKind.LOCAL);
	this.file = file.getAbsoluteFile();
	this.name = file.getName();
	// The name and mime type are computed here and recomputed only by rename.
	this.mimeType = getMimeForFile(file);
    }

    @Override
    public final boolean isDirectory() {
	return file.isDirectory();
    }

    @Override
    public final boolean hasPreviewIcon() {
	// True for image, video, audio and APK mime types.
	return mimeType.startsWith("image") || mimeType.startsWith("video") || mimeType.startsWith("audio") || mimeType.equals("application/vnd.android.package-archive");
    }

    @Override
    public final long getSize() {
	return file.length();
    }

    @Override
    public final boolean isWritable() {
	return file.canWrite();
    }

    @Override
    public final long getCreated() {
	// Returns the last-modified time, because java.io.File exposes no creation time.
	return file.lastModified();
    }

    @Override
    public final String getPath() {
	return file.getAbsolutePath();
    }

    @Override
    public final String getFullPath() {
	return file.getAbsolutePath();
    }

    @Override
    public final File getFile() {
	return file;
    }

    @Override
    public final OperationResult delete() {
	return file.delete() ? OperationResult.success() : OperationResult.withStatus(ErrorCode.FILE_ERROR);
    }

    @Override
    public final OperationResult rename(DataTask task, String name) {
	File old = file;
	// The new name stays in the same parent directory, so "/sdcard/a.txt" renamed to "b.txt"
	// targets "/sdcard/b.txt".
	File target = new File(file.getParent(), name);
	boolean renamed = file.renameTo(target);
	if (renamed) {
	    this.file = target;
	    this.name = target.getName();
	    this.mimeType = getMimeForFile(target);
	}
	OperationResult result = renamed ? task.getResult().setStatus(ErrorCode.SUCCESS) : task.getResult().setStatus(ErrorCode.FILE_ERROR);
	// After a successful rename this scans the new location, and the next line scans the old one
	// so the media index drops it. On failure only the unchanged file is scanned.
	task.scanMedia(this);
	if (renamed) task.scanMedia(new LocalFile(old));
	return result;
    }

    @Override
    public final OperationResult mkdir() {
	return file.mkdir() ? OperationResult.success() : OperationResult.withStatus(ErrorCode.FILE_ERROR);
    }

    @Override
    public final Data getParent() {
	// Above the filesystem root, the device's virtual root takes over.
	return file.getAbsolutePath().equals("/") ? VirtualRootsProvider.getDeviceRoot() : new LocalFile(file.getParentFile());
    }

    @Override
    public final Data resolveChild(String name) {
	return new LocalFile(new File(file, name));
    }

    @Override
    public final Data[] list() throws NoSuperuserException, PermissionDeniedException, UnknownShellException {
	// RootUtils returns bare names, and each is joined to this directory's absolute path, so
	// "/sdcard" and "a.jpg" give "/sdcard/a.jpg". A null listing passes through as null.
	String[] array = RootUtils.listFiles(file);
	LocalFile[] result;
	if (array != null) {
	    result = new LocalFile[array.length];
	    String path = file.getAbsolutePath() + "/";
	    for (int i = 0; i < result.length; i++)
		result[i] = new LocalFile(new File(path + array[i]));
	} else
	    result = null;
	return result;
    }

    @Override
    @TargetApi(18) 
    public final long getLastModified() {
	// Reports the bytes available on the filesystem that holds this file.
	StatFs s = new StatFs(file.getAbsolutePath());
	long bytes;
	if (Build.VERSION.SDK_INT < 18) {
	    // The cast to long before multiplying avoids int overflow: 4096-byte blocks times
	    // 1,000,000 available blocks is 4,096,000,000, above Integer.MAX_VALUE of 2,147,483,647.
	    bytes = (long) s.getBlockSize() * s.getAvailableBlocks();
	} else {
	    // API 18 and later give the byte count directly.
	    bytes = s.getAvailableBytes();
	}
	
	return bytes;
    }

    @Override
    @TargetApi(18) 
    public final long getLastAccessed() {
	// Total capacity of the same filesystem, computed like the free space but from all blocks.
	StatFs s = new StatFs(file.getAbsolutePath());
	long bytes;
	if (Build.VERSION.SDK_INT < 18) {
	    bytes = (long) s.getBlockSize() * s.getBlockCount();
	} else {
	    bytes = s.getTotalBytes();
	}
	return bytes;
    }

    @Override
    public final OperationResult moveTo(DataTask task, Data dest) {
	OperationResult result;
	if (dest instanceof LocalFile) {
	    // Moves to the destination's own path, so dest names the final location, not a folder to
	    // move into.
	    File dfile = new File(dest.getPath());
	    try {
		if (file.isDirectory()) {
		    // Directory moves have no fallback; an IOException is only recorded on the task
		    // result.
		    FileUtils.moveDirectory(file, dfile);
		} else {
		    FileUtils.moveFile(file, dfile);
		}
	    } catch (IOException e) {
		e.printStackTrace();
		task.getResult().setError(e);
	    }
	    // Fall back to copy and delete when a plain file could not be moved
	    if (!task.getResult().isSuccess() && !file.isDirectory()) {
		task.getResult().copyFrom(dest.copyTo(task, this));
		if (task.getResult().isSuccess()) task.getResult().copyFrom(delete());
	    }
	    // Both the old and new locations are scanned whatever the outcome.
	    task.scanMedia(dest);
	    task.scanMedia(this);
	    result = task.getResult();
	} else {
	    // A remote destination pulls the bytes from this file through its own copyTo. The local
	    // original is deleted only after that copy succeeds.
	    task.getResult().copyFrom(dest.copyTo(task, this));
	    if (task.getResult().isSuccess()) {
		task.getResult().copyFrom(delete());
		// The scan looks up the copy under this file's name inside the destination.
		task.scanMedia(dest.resolveChild(this.getName()));
		task.scanMedia(this);
	    }
	    result = task.getResult();
	}
	return result;
    }

    @Override
    public final void setAttribute(Object location) {
	// Archives are re-resolved through DataProvider so they open as browsable folders, in the
	// given display or a new window.
	if (Archive.isArchiveName(getName())) {
	    if (location instanceof FileViewDisplay) ((FileViewDisplay) location).setPath(DataProvider.fetchFile(file.getAbsolutePath(), true), false);
	    else openInWindow(DataProvider.fetchFile(file.getAbsolutePath(), true));
	} else
	    if (mimeType.equals("dir")) {
		if (location instanceof FileViewDisplay) ((FileViewDisplay) location).setPath(this, false);
		else openInWindow(this);
	    } else
		if (mimeType.startsWith("audio"))
		    new MusicWindow(DataProvider.appContext, this).showCentered();
		else if (mimeType.startsWith("image"))
		    new ImageWindow(DataProvider.appContext, this).showCentered();
		else if (mimeType.startsWith("video"))
		    new VideoWindow(DataProvider.appContext, this).showCentered();
		else if (StringMatchers.equalsAny(mimeType, "text/plain", "text/css", "text/javascript", "text/xml", "application/javascript"))
		    new TextWindow(DataProvider.appContext, this).showCentered();
		else if (mimeType.equals("text/html"))
		    new WebWindow(DataProvider.appContext, this).showCentered();
		else {
		    // Types with no built-in viewer get a chooser dialog offering text, hex or an external
		    // app; each button closes the dialog after it acts.
		    Workspace.getOrCreate();
		    ViewGroup layout = (ViewGroup) LayoutInflater.from(XFile.getContext()).inflate(R.layout.open_chooser_dialog, null);
		    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(DataProvider.appContext, R.style.XThemeDialog)).setView(layout).setCancelable(true);
		    final AlertDialog dialog = builder.create();
		    ((Button) layout.findViewById(R.id.dialog_choose_text)).setOnClickListener(new OpenTextListener(this, dialog));
		    ((Button) layout.findViewById(R.id.dialog_choose_hex)).setOnClickListener(new OpenHexListener(this, dialog));
		    ((Button) layout.findViewById(R.id.dialog_choose_external)).setOnClickListener(new OpenExternalListener(this, location, dialog));
		    dialog.show();
		}
    }

    @Override
    public final void removeAttribute(Object location) {
	if (file.isDirectory()) {
	    // Directories open in a new FileWindow. Other files are posted to the UI thread, where
	    // OpenFileRunnable launches an external viewer.
	    new FileWindow(DataProvider.appContext, this).showCentered();
	} else Workspace.postToUiThread(new OpenFileRunnable(this));
    }

    @Override
    protected final InputStream openInputStream() {
	// A missing file is logged and gives null instead of throwing.
	InputStream is;
	try {
	    is = new FileInputStream(file);
	} catch (FileNotFoundException e) {
	    XFile.log("File not found: " + file.getAbsolutePath());
	    is = null;
	}
	return is;
    }

    @Override
    protected final OutputStream openOutputStream() {
	try {
	    // Opens the file for writing, creating it or truncating it.
	    return new FileOutputStream(file);
	} catch (FileNotFoundException e) {
	    XFile.log("File not found: " + file.getAbsolutePath());
	} catch (Exception e) {
	    XFile.log("LocalData.getOutputStream(): " + e);
	}
	return null;
    }

    @Override
    protected final OperationResult copyTo(DataTask task, Data src) {
	// The buffer size comes from the app settings.
	byte[] buffer = new byte[AppSettings.getDefault().getBufferSize()];
	InputStream input = null;
	OutputStream output = null;
	int bytesRead;
	long bytes = 0;
	OperationResult result;
	try {
	    input = src.openInputStream();
	    output = openOutputStream();
	    if (input != null) {
		while ((bytesRead = input.read(buffer)) != -1) {
		    // Cancelled: drop the partially written file
		    if (task.isFinished()) {
			input.close();
			output.close();
			result = delete();
			return result;
		    }
		    output.write(buffer, 0, bytesRead);
		    bytes += bytesRead;
		    // Progress is the running total, so reads of 8192, 8192 and 100 bytes report 8192,
		    // 16384 and 16484.
		    task.addProgress(bytes);
		}
	    } else
		return task.getResult().setStatus(ErrorCode.NO_INPUT);
	} catch (Exception e) {
	    result = task.getResult().setError(e);
	    return result;
	} finally {
	    try {
		if (input != null) input.close();
		if (output != null) output.close();
	    } catch (Exception e) {}
	}
	// Reached only after the whole source was copied, since cancellation and errors return
	// earlier.
	task.scanMedia(this);
	return task.getResult().setStatus(ErrorCode.SUCCESS);
    }

    @Override
    public final boolean exists() {
	return file.exists();
    }

    @Override
    public final String getUri() {
	String s;
	try {
	    // Hashes the file's contents with RootUtils.sha512HexOfStream. Any failure, including a
	    // null stream from a missing file, yields an empty string.
	    InputStream input = openInputStream();
	    try {
		s = RootUtils.sha512HexOfStream(input);
	    } finally {
		input.close();
	    }
	} catch (Exception x) {
	    x.printStackTrace();
	    s = "";
	}
	return s;
    }
}
