/*
 * Stands for one cached entry of another provider's item, rebuilt from a pipe-separated string or
 * from plain values. Reads and operations go either to a local content copy or to the live item
 * that DataProvider.fetchFile(path, false) returns for the same path. All instances share one
 * static DataCache: setManager must run before save, thumbnails, getFile or any operation that
 * updates the cache. Successful moves and deletes drop the entry, while successful copies, renames
 * and first listings store it again.
 */
package org.welvelor.xfile.box;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.NoSuperuserException;
import org.welvelor.xfile.imagecache.PermissionDeniedException;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.imagecache.UnknownShellException;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.provider.DataCache;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;

/**
 * Cached entry for an item of another provider, served from a local copy once cached.
 */
public final class LocalItem extends Data {
	private String path;
	private long size;
	private long modifiedTime;
	private boolean isDirectory;
	private boolean hasThumbnail;
	private boolean cached;
	private String owner;
	/**
	 * Shared by every instance; while it is unset, any method that dereferences it throws a
	 * NullPointerException.
	 */
	private static DataCache manager;

	public final String serialize() {
		// Bit 1 marks a directory, 2 a thumbnail and 4 a cached copy, so a cached directory
		// without a thumbnail gives 5.
		int flagsToSerialize = (isDirectory? 1: 0) + (hasThumbnail? 2: 0) + (cached? 4: 0);
		return path + "|" + flagsToSerialize + "|" + owner + "|" + size + "|" + modifiedTime;
	}

	public final void save() {
		manager.addEntry(this);
	}

	public final void markCached() {
		cached = true;
	}

	/**
	 * Reverses serialize: fewer than five fields throw ArrayIndexOutOfBoundsException, and
	 * non-numeric flags, size or time throw NumberFormatException.
	 */
	public LocalItem(String serialization) {
		super(FileKind.CACHED);
		String[] parts = serialization.split("\\|");
		path = parts[0];
		int flags = Integer.valueOf(parts[1]);
		isDirectory = (flags & 1) == 1;
		hasThumbnail = (flags & 2) == 2;
		cached = (flags & 4) == 4;
		owner = parts[2];
		size = Long.valueOf(parts[3]);
		modifiedTime = Long.valueOf(parts[4]);
		init();
	}

	public LocalItem(String path, long size, long modified, boolean isDirectory, String owner) {
		super(FileKind.CACHED);
		this.path = path;
		this.size = size;
		modifiedTime = modified;
		this.isDirectory = isDirectory;
		this.owner = owner;
		init();
	}

	private final void init() {
		name = path.substring(path.lastIndexOf('/') + 1);
		if (isDirectory) mimeType = "dir";
		else mimeType = getMimeFromPath(name);
	}

	public static void setManager(DataCache newManager) {
		manager = newManager;
	}

	@Override
	public final String getPath() {
		return path;
	}

	@Override
	public final String getFullPath() {
		return path;
	}

	@Override
	public final boolean hasPreviewIcon() {
		return mimeType.startsWith("image") || mimeType.startsWith("video");
	}

	@Override
	public final Bitmap getPreviewIcon(Workspace stack, int iconSize) {
		// Within this class hasThumbnail is only ever set from a serialized entry, and the
		// thumbnail is read from the manager's file for this path.
		return !hasThumbnail? null: BitmapLoader.loadScaledFile(manager.getThumbnailFile(path).getAbsolutePath(), iconSize, iconSize);
	}

	@Override
	public final Data getParent() {
		// Collapsing "///" to "//" lets a root written with an extra slash match the root names.
		// Other paths resolve the parent by dropping the last segment; a top-level item's parent
		// is its scheme's root ("dropbox://a" gives "dropbox://", not "dropbox:/").
		String path = this.path.replace("///", "//");
		String parent = path.substring(0, path.lastIndexOf("/"));
		// A path equal to a provider root name takes the parent of that root's virtual item
		// instead of a path lookup.
		return StringMatchers.equalsAny(path, DataProvider.getRootNames())? VirtualRootsProvider.getRootItem(path, false).getParent(): DataProvider.fetchFile(parent.endsWith(":/")? parent + "/": parent, true);
	}

	@Override
	public final Data resolveChild(String name) {
		if (isDirectory) {
			Data[] children = listChildren();
			// Known children are matched by name first; otherwise the live provider item resolves
			// the name.
			if (children != null) for (Data child: children) if (name.equals(child.getName())) return child;
			return DataProvider.fetchFile(path, false).resolveChild(name);
		}
		else return null;
	}

	@Override
	public final File getFile() {
		// Null until the entry is marked cached, which markCached, list or a serialized flag 4
		// does.
		return cached? manager.getContentFile(path): null;
	}

	@Override
	public final long getSize() {
		return size;
	}

	@Override
	public final long getCreated() {
		return modifiedTime;
	}

	@Override
	public final String getUri() {
		// The owner string serves as the identity that moveTo compares with the live item's URI.
		return owner;
	}

	@Override
	public final OperationResult moveTo(DataTask task, Data destination) {
		Data dataItem = DataProvider.fetchFile(path, false);
		// Only a cached copy whose owner matches the live item is moved from local storage, then
		// the remote item is deleted; the entry is removed only if both steps succeed. Otherwise
		// the live item moves itself.
		if (dataItem != null && cached && TextUtils.equals(dataItem.getUri(), getUri())) {
			task.getResult().copyFrom(new LocalFile(getFile()).transferTo(task, destination));
			if (task.getResult().isSuccess()) {
				task.getResult().copyFrom(dataItem.delete());
				if (task.getResult().isSuccess()) manager.removeEntry(path);
			}
		}
		else if (dataItem == null) task.getResult().setStatus(ErrorCode.NOT_FOUND);
		else if (dataItem.moveTo(task, destination).isSuccess()) manager.removeEntry(path);
		return task.getResult();
	}

	@Override
	protected final OperationResult copyTo(DataTask task, Data destination) {
		Data dataItem = DataProvider.fetchFile(path, false);
		if (dataItem != null) {
			// Arguments are passed on unchanged, and the entry is stored again after a successful
			// copy.
			task.getResult().copyFrom(dataItem.copyTo(task, destination));
			if (task.getResult().isSuccess()) manager.addEntry(this);
		}
		else task.getResult().setStatus(ErrorCode.NOT_FOUND);
		return task.getResult();
	}

	@Override
	public final OperationResult mkdir() {
		return OperationResult.withStatus(ErrorCode.NOT_SUPPORTED);
	}

	@Override
	public final OperationResult delete() {
		Data dataItem = DataProvider.fetchFile(path, false);
		if (dataItem == null) return OperationResult.withStatus(ErrorCode.NOT_FOUND);
		OperationResult result = dataItem.delete();
		// A failed delete keeps the cache entry.
		if (result.isSuccess()) manager.removeEntry(path);
		return result;
	}
	@Override
	public final OperationResult rename(DataTask task, String name) {
		Data dataItem = DataProvider.fetchFile(path, false);
		if (dataItem == null) return task.getResult().setStatus(ErrorCode.NOT_FOUND);
		task.getResult().copyFrom(dataItem.rename(task, name));
		if (task.getResult().isSuccess()) {
			// The new path comes from the live item after renaming, normalized, and is stored
			// under that path.
			path = DataProvider.normalizePath(dataItem.getFullPath());
			manager.addEntry(this);
		}
		return task.getResult();
	}
	@Override
	public final Data[] list() throws NoSuperuserException, PermissionDeniedException, UnknownShellException {
		if (isDirectory) {
			Data[] children = null;
			// A cached directory is listed from the manager; a null there falls through to a live
			// listing, whose children and this entry are then stored, so the next call is served
			// from the cache.
			if (isDirectory && cached) children = manager.getEntries(path);
			if (children == null) {
				children = DataProvider.fetchFile(path, false).list();
				for (Data child: children) manager.addEntry(child);
				cached = true;
				manager.addEntry(this);
			}
			return children;
		}
		return null;
	}
	@Override
	public final boolean isDirectory() {
		return isDirectory;
	}
	@Override
	public final boolean isWritable() {
		return DataProvider.fetchFile(path, false).isWritable();
	}
	@Override
	public final boolean exists() {
		// No provider lookup is made; every entry counts as existing.
		return true;
	}
	@Override
	public final void setAttribute(Object obj) {
		// Directories are shown in place; files use the cached copy or the provider's item.
		if (isDirectory) {
			if (obj instanceof FileViewDisplay) ((FileViewDisplay) obj).setPath(this, true);
			else openInWindow(this);
		}
		else if (cached) new LocalFile(getFile()).setAttribute(obj);
		else DataProvider.fetchFile(path, false).setAttribute(obj);
	}
	@Override
	public final void removeAttribute(Object obj) {
		if (isDirectory) {
			if (obj instanceof FileViewDisplay) ((FileViewDisplay) obj).setPath(this, true);
			else openInWindow(this);
		}
		else if (cached) new LocalFile(getFile()).removeAttribute(obj);
		else DataProvider.fetchFile(path, false).removeAttribute(obj);
	}
	@Override
	protected final InputStream openInputStream() {
		if (cached) try {
			// If the cached content file is missing, reading falls back to the live item's stream.
			return new FileInputStream(getFile());
		} catch (FileNotFoundException e) {
		}
		return DataProvider.fetchFile(path, false).openInputStream();
	}
	@Override
	protected final OutputStream openOutputStream() {
		// Writes always go to the live item and leave the cached copy untouched.
		return DataProvider.fetchFile(path, false).openOutputStream();
	}
	@Override
	public final long getLastModified() {
		// Fetched from the live item on every call, never from the cache.
		return DataProvider.fetchFile(path, false).getLastModified();
	}
	@Override
	public final long getLastAccessed() {
		return DataProvider.fetchFile(path, false).getLastAccessed();
	}
}
