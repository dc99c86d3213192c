package org.welvelor.xfile.box;

import com.box.boxandroidlibv2.dao.BoxAndroidCollection;
import com.box.boxandroidlibv2.dao.BoxAndroidFile;
import com.box.boxandroidlibv2.dao.BoxAndroidFolder;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderDeleteRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxItemCopyRequestObject;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.welvelor.xfile.R;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.filemanagement.cache.CacheLoader;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.provider.BoxProvider;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;

/**
 * Handles files stored in a Box account.
 */
public final class BoxItem extends Data {
	private BoxTypedObject boxObject;
	private String path;
	private BoxAndroidFolder parentFolder;
	private boolean isFolder;

	private long size;
	private long modifiedTime;
	private String fileName;

	/**
	 * Resolves the path through BoxProvider; if nothing is found the item stands for the path that
	 * does not exist yet (a new folder or a copy target), and exists() is false.
	 */
	public BoxItem(String path) {
		this(BoxProvider.getItemByPath(path), path.replaceAll("/+", "/"));
	}

	private BoxItem(BoxTypedObject object) {
		this(object, null);
	}

	/**
	 * Fields come only from a file or folder object; any other type keeps size 0, modifiedTime 0,
	 * isFolder false and no mimeType. Without an object only the path, name and mimeType are set.
	 */
	private BoxItem(BoxTypedObject object, String missingPath) {
		super(FileKind.BOX);
		if (object == null) {
			path = missingPath;
			name = fileName = path.substring(path.lastIndexOf('/') + 1);
			mimeType = getMimeFromPath(fileName);
			return;
		}
		boxObject = object;
		ArrayList<BoxTypedObject> path_entries = null;
		if (boxObject instanceof BoxAndroidFile) {
			BoxAndroidFile file = (BoxAndroidFile) boxObject;
			name = fileName = file.getName();
			try {
				// Any failure reading the date or size is swallowed and leaves the field at 0
				// rather than aborting construction.
				modifiedTime = file.dateModifiedAt().getTime();
			} catch (Exception e) {
			}
			try {
				size = file.getSize().longValue();
			} catch (Exception e) {
			}
			parentFolder = file.getParent();
			mimeType = getMimeFromPath(fileName);
			path_entries = entriesOf(file.getPathCollection());
		}
		else if (boxObject instanceof BoxAndroidFolder) {
			BoxAndroidFolder folder = (BoxAndroidFolder) boxObject;
			name = fileName = folder.getName();
			try {
				modifiedTime = folder.dateModifiedAt().getTime();
			} catch (Exception e) {
			}
			try {
				size = folder.getSize().longValue();
			} catch (Exception e) {
			}
			parentFolder = folder.getParent();
			mimeType = "dir";
			isFolder = true;
			path_entries = entriesOf(folder.getPathCollection());
		}
		// Id "0" is treated as the account root here and in getName, which shows it as "Box". Other
		// paths join the names below the root, for example "/a/b.txt".
		if ("0".equals(boxObject.getId())) path = "/";
		else if (path_entries != null) {
			StringBuffer buffer = new StringBuffer();
			for (BoxTypedObject obj : path_entries) {
				if ("0".equals(obj.getId())) continue;
				buffer.append('/');
				if (obj instanceof BoxAndroidFolder) buffer.append(((BoxAndroidFolder) obj).getName());
				else if (obj instanceof BoxAndroidFile) buffer.append(((BoxAndroidFile) obj).getName());
			}
			buffer.append('/').append(fileName);
			path = buffer.toString();
		}
	}

	/**
	 * A null collection yields null so the path loop below is skipped.
	 */
	private static ArrayList<BoxTypedObject> entriesOf(BoxAndroidCollection collection) {
		return collection != null? collection.getEntries(): null;
	}

	@Override
	public final String getName() {
		return "/".equals(path)? "Box": fileName;
	}

	@Override
	public final boolean isDirectory() {
		return isFolder;
	}

	@Override
	public final boolean hasPreviewIcon() {
		// Image items are always reported read-only, whatever the account allows.
		return getMimeType().startsWith("image");
	}

	@Override
	public final long getSize() {
		return size;
	}

	@Override
	public final long getCreated() {
		// Only a modification time is read from Box, so it is returned as the creation time.
		return modifiedTime;
	}

	@Override
	public final String getPath() {
		return path;
	}

	@Override
	public final String getFullPath() {
		return "box://" + path;
	}

	@Override
	public final File getFile() {
		return null;
	}

	@Override
	public final OperationResult moveTo(DataTask task, Data destination) {
		// Between Box items a move only changes the parent on the server, so no data is
		// transferred; a LocalFile destination gets a copy, then the item is deleted, and any other
		// kind is refused.
		if (destination instanceof BoxItem) {
			try {
				// The destination is the target path; the item moves into its parent folder under its
				// name.
				BoxTypedObject parent = BoxProvider.getItemByPath(((BoxItem) destination).parentPath());
				String parentId = null;
				if (parent instanceof BoxAndroidFolder) parentId = parent.getId();
				if (parent != null) {
					if (isFolder) BoxProvider.getClient().getFoldersManager().updateFolderInfo(boxObject.getId(), (BoxFolderRequestObject) BoxFolderRequestObject.updateFolderRequestObject().setParent(parentId).setName(((BoxItem) destination).fileName));
					else BoxProvider.getClient().getFilesManager().updateFileInfo(boxObject.getId(), (BoxFileRequestObject) BoxFileRequestObject.getRequestObject().setParent(parentId).setName(((BoxItem) destination).fileName));
					return OperationResult.success();
				}
				else return OperationResult.errorWithResource(R.string.destination_doesnt_exist);
			} catch (Exception e) {
				e.printStackTrace();
				return OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
			}
		}
		else if (destination instanceof LocalFile) {
			task.getResult().copyFrom(destination.copyTo(task, this));
			if (task.getResult().isSuccess()) task.getResult().copyFrom(delete());
			return task.getResult();
		}
		else return OperationResult.errorWithResource(R.string.direct_copy_error);
	}

	@Override
	public final OperationResult mkdir() {
		return BoxProvider.createFolder(path)? OperationResult.success(): OperationResult.withStatus(ErrorCode.OPERATION_FAILED);
	}

	@Override
	public final OperationResult delete() {
		try {
			if (isFolder) BoxProvider.getClient().getFoldersManager().deleteFolder(boxObject.getId(), BoxFolderDeleteRequestObject.deleteFolderRequestObject(true));
			else BoxProvider.getClient().getFilesManager().deleteFile(boxObject.getId(), null);
			BoxProvider.markAuthStale();
			return OperationResult.success();
		} catch (Exception ex) {
			return OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
		}
	}

	@Override
	public final OperationResult rename(DataTask task, String name) {
		try {
			if (isFolder) BoxProvider.getClient().getFoldersManager().updateFolderInfo(boxObject.getId(), (BoxFolderRequestObject) BoxFolderRequestObject.updateFolderRequestObject().setName(name));
			else BoxProvider.getClient().getFilesManager().updateFileInfo(boxObject.getId(), (BoxFileRequestObject) BoxFileRequestObject.getRequestObject().setName(name));
			BoxProvider.markAuthStale();
			return OperationResult.success();
		} catch (Exception ex) {
			return OperationResult.withStatus(ErrorCode.REMOTE_ERROR);
		}
	}

	@Override
	public final Data[] list() {
		// Only folders list children; files return null. Remote failures are rethrown unchecked so
		// callers see them instead of an empty list.
		if (isFolder) try {
			ArrayList<BoxTypedObject> items = BoxProvider.getClient().getFoldersManager().getFolderItems(boxObject.getId(), null).getEntries();
			Data[] returned = new Data[items.size()];
			for (int counter = 0; counter < returned.length; counter++) returned[counter] = new BoxItem(items.get(counter));
			return returned;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	@Override
	public final boolean exists() {
		// No server round trip is made; an instance has an object only if it was found.
		return boxObject != null;
	}

	@Override
	protected final InputStream openInputStream() {
		// Files are read through the library's download; folders, missing items and failed
		// requests give null.
		if (boxObject != null && !isFolder) try {
			return BoxProvider.getClient().getFilesManager().downloadFile(boxObject.getId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final OutputStream openOutputStream() {
		return null;
	}

	@Override
	public final void removeAttribute(Object obj) {
		// Directories open in the given view or a new window; files go through the cache loader,
		// with true here and false in setAttribute.
		if (mimeType.equals("dir")) {
			if (obj instanceof FileViewDisplay) ((FileViewDisplay) obj).setPath(this, false);
			else openInWindow(this);
		}
		else CacheLoader.loadOrDownload(this, true, obj);
	}

	@Override
	public final void setAttribute(Object obj) {
		if (mimeType.equals("dir")) {
			if (obj instanceof FileViewDisplay) ((FileViewDisplay) obj).setPath(this, false);
			else openInWindow(this);
		}
		else CacheLoader.loadOrDownload(this, false, obj);
	}

	@Override
	public final Data getParent() {
		// The root reports the cloud root as parent; any other item its parent path.
		return "/".equals(path)? VirtualRootsProvider.getCloudRoot(): DataProvider.fetchFile("box://" + parentPath(), true);
	}

	@Override
	public final Data resolveChild(String name) {
		// The child is looked up on the server; an unknown name gives an item that does not exist.
		return new BoxItem(path + "/" + name);
	}

	/**
	 * The parent folder's path: "" for an item at the top, "/a" for "/a/b".
	 */
	private String parentPath() {
		return path.substring(0, path.lastIndexOf('/'));
	}

	@Override
	protected final OperationResult copyTo(DataTask task, Data destination) {
		// This item is the target path and the argument the source; the copy goes into this item's
		// parent folder under this item's name. Box-to-Box copies run as a server-side copy without
		// downloading.
		if (destination instanceof BoxItem) try {
			if (((BoxItem) destination).isFolder) BoxProvider.getClient().getFoldersManager().copyFolder(((BoxItem) destination).boxObject.getId(), BoxItemCopyRequestObject.copyItemRequestObject(BoxProvider.getItemByPath(parentPath()).getId()).setName(fileName));
			else BoxProvider.getClient().getFilesManager().copyFile(((BoxItem) destination).boxObject.getId(), BoxItemCopyRequestObject.copyItemRequestObject(BoxProvider.getItemByPath(parentPath()).getId()).setName(fileName));
			return task.getResult().setStatus(ErrorCode.OK);
		} catch (Exception ex) {
			return task.getResult().setStatus(ErrorCode.REMOTE_ERROR);
		}
		else try {
			// The flag is set before the upload starts. uploadFile returns when the upload has
			// ended, and the listener clears the flag only on a failure or a cancel, after writing
			// it into the task result.
			BooleanFlag completed = new BooleanFlag();
			completed.setFlag();
			InputStream stream = destination.openInputStream();
			// The watcher closes the stream on cancellation so a blocked upload read fails. It polls
			// while task.ready holds, so ready is set before it starts and cleared after the upload.
			task.ready = true;
			new AbortWatchThread(this, "AbortInCaseOfUserRequestLolThread", task, stream).start();
			BoxProvider.getClient().getFilesManager().uploadFile(BoxFileUploadRequestObject.uploadFileRequestObject(BoxProvider.getItemByPath(parentPath()).getId(), fileName, stream).setListener(new BoxUploadListener(this, task, completed)));
			task.ready = false;
			if (completed.isFlagSet()) return task.getResult().setStatus(ErrorCode.OK);
			else return task.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			task.ready = false;
			return task.getResult().setStatus(ErrorCode.REMOTE_ERROR);
		}
	}

	@Override
	public final long getLastModified() {
		return BoxProvider.getCurrentUser().getSpaceAmount().longValue() - BoxProvider.getCurrentUser().getSpaceUsed().longValue();
	}

	@Override
	public final long getLastAccessed() {
		return BoxProvider.getCurrentUser().getSpaceAmount().longValue();
	}

	@Override
	public final boolean isWritable() {
		return true;
	}

	@Override
	public final String getUri() {
		return RootUtils.sha512Hex(path + modifiedTime + size);
	}
}
