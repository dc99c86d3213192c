package org.welvelor.xfile.box;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.NoSuperuserException;
import org.welvelor.xfile.imagecache.PermissionDeniedException;
import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.imagecache.UnknownShellException;
import org.welvelor.xfile.layouts.FileViewDisplay;
import org.welvelor.xfile.provider.Action;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.provider.VirtualRootsProvider;

public final class ReferenceFile extends Data {
	/**
	 * Group path such as "cld/box". While the entry is unresolved, list uses it to pick child
	 * roots and getTypeCode returns it; list treats "dev" as the empty group.
	 */
	private String group;
	/**
	 * True once a lookup found an existing target. Before the first lookup it only records whether
	 * the path starts with '/'.
	 */
	private boolean resolved;
	public Data target;
	/**
	 * Set by resolve, or by init for paths not starting with '/', so isResolved looks the target
	 * up at most once; resolveTarget ignores it.
	 */
	private boolean checked;
	/**
	 * Runs in place of a target in removeAttribute, and through it in setAttribute, while the
	 * entry is unresolved.
	 */
	private Action handler;
	/**
	 * Location the entry points at: a '/' file path or a virtual name such as "apps" or "trash".
	 */
	public String path;
	public String icon;
	/** The first constructor argument as given, e.g. "@x.device", which saved desktop icons keep */
	public String key;

	@Override
	public final Data duplicate() {
		// The copy is built from the display name, so its key holds that name rather than this
		// entry's key. Its group and handler are looked up again by init.
		ReferenceFile d = new ReferenceFile(this.name, this.path, this.icon);

		d.cut = this.cut;
		d.selected = this.selected;

		return d;
	}

	@Override
	public final Bitmap getPreviewIcon(Workspace activity, int sz)
	{
		Bitmap bmp = null;
		// A null icon uses the base class preview. An icon starting with '/' is loaded as an image
		// file scaled to sz by sz; any other value is looked up by name through BitmapLoader.
		if(icon==null) {
			XFile.log("icon null");
			bmp = super.getPreviewIcon(activity, sz);
		} else {
			XFile.log("icon " + icon);
			if(icon.charAt(0) == '/')
				bmp = BitmapLoader.loadScaledFile(icon, sz, sz);
			else
				bmp = BitmapLoader.getIcon(icon, sz, sz);
		}

		return bmp;
	}

	private void resolve() {
		// A missing or nonexistent target sets target back to null, so later calls fall back to
		// the stored path.
		this.target = DataProvider.fetchFile(this.path, true);

		if (this.target != null && this.target.exists()) {
			this.resolved = true;
			// The target's MIME type replaces the "xfile/reference" type that init set.
			this.mimeType = fetchTargetName();
		} else {
			this.resolved = false;
			this.target = null;
		}
		this.checked = true;
	}

	private boolean isResolved() {
		if (!this.checked)
			resolve();
		return this.resolved;
	}

	@Override
	public final boolean hasPreviewIcon() {
		return this.icon != null || (isResolved() ? this.target.hasPreviewIcon() : false);
	}

	@Override
	public final String getMimeType() {
		// Called only for its side effect: the first lookup may replace mimeType with the target's
		// type.
		isResolved();
		return this.mimeType;
	}

	private String fetchTargetName() {
		String rst;
		try {
			rst = this.target.getMimeType();
		} catch (Exception ex) {
			// Any failure while reading the target's type gives "?".
			rst = "?";
		}

		return rst;
	}

	@Override
	public final long getSize() {
		return isResolved() ? this.target.getSize() : 0L;
	}

	@Override
	public final long getCreated() {
		return isResolved() ? this.target.getCreated() : 0L;
	}

	@Override
	public final String getPath() {
		return isResolved() ? this.target.getPath() : this.path;
	}

	@Override
	public final String getFullPath() {
		return isResolved() ? this.target.getFullPath() : this.path;
	}

	@Override
	public final String getUri() {
		// A null icon concatenates as "null", so path "apps" with no icon hashes "appsnull"; two
		// entries with the same path and icon share a URI.
		return RootUtils.sha512Hex(this.path + this.icon);
	}

	@Override
	public final OperationResult rename(DataTask ul, String name) {
		// Only the in-memory display name changes; the target is untouched and the result is
		// always success.
		this.name = name;
		return OperationResult.success();
	}

	@Override
	public final boolean isDirectory() {
		return isResolved() ? this.target.isDirectory() : false;
	}

	@Override
	public final boolean exists() {
		return isResolved();
	}

	@Override
	public final Data resolveChild(String name) {
		return isResolved() ? this.target.resolveChild(name) : null;
	}

	@Override
	public final void removeAttribute(Object p) {
		// Resolved entries forward the call to the target. Otherwise the handler runs; without
		// one, a FileViewDisplay argument is pointed at this entry, and any other argument opens
		// the entry in a window.
		if (isResolved()) {
			this.target.removeAttribute(p);
		} else {
			if (this.handler != null) {
				this.handler.perform(p);
			} else {
				if ((p instanceof FileViewDisplay))
					((FileViewDisplay) p).setPath(this, false);
				else
					openInWindow(this);
			}
		}
	}

	@Override
	public final void setAttribute(Object p) {
		// Unresolved entries take the removeAttribute path, so both calls reach the same handler.
		if (isResolved()) this.target.setAttribute(p); else removeAttribute(p);
	}

	@Override
	public final String getTypeCode()
	{
		// Unresolved entries report their group as the type code, or "unk" when they have none.
		return !isResolved() ? this.group != null ? this.group : "unk" : super.getTypeCode();
	}

	@Override
	public final String getFileType()
	{
		return DataProvider.appContext.getString(R.string.type_ref);
	}

	@Override
	public final File getFile() {
		return isResolved() ? this.target.getFile() : null;
	}

	@Override
	public final Data[] list() throws NoSuperuserException, PermissionDeniedException, UnknownShellException {
		Data[] list;
		if (isResolved()) {
			// The target's file is listed as a local file, whatever kind of Data the target is.
			list = new LocalFile(getFile()).list();
		}
		else if (getPath().equals("apps"))
		{
			PackageManager man = DataProvider.appContext.getPackageManager();

			List<ApplicationInfo> packages = man.getInstalledApplications(128);
			List<AppData> matches = new ArrayList();

			for (ApplicationInfo info : packages) {
				// Only packages that have a non-empty package name and a launch intent are kept.
				if ((info.packageName != null) && (!info.packageName.equals("")) && (man.getLaunchIntentForPackage(info.packageName) != null)) {
					AppData app = new AppData(info.packageName);

					// Apps whose AppData name is empty are skipped.
					if (!app.getName().equals(""))
						matches.add(app);
				}
			}

			list = (Data[])matches.toArray(new AppData[matches.size()]);
		} else if (this.group == null) {
			// An entry without a group, such as a search or a shortcut, has no roots below it
			list = new Data[0];
		} else {
			List<ReferenceFile> source = DataProvider.getRootList();
			List<Data> matches = new ArrayList();
			// The group "dev" is matched as the empty prefix, so it lists ungrouped roots and
			// top-level groups.
			String grp = this.group;if (grp.equals("dev")) grp = "";

			// Take the ungrouped roots, or the roots whose group lies directly below this one
			for (ReferenceFile file : source) {
				String fileGroup = file.group;
				// A root whose group equals this entry's group is never listed.
				if (!this.group.equals(fileGroup)) {
					// Example: for group "cld", root group "cld/box" matches because "box", the
					// text after the prefix and one separator, holds no '/'; "cld/box/x" does not
					// match. For "dev", "a" matches, "a/b" does not, and "trs" is always left out.
					if (((grp.equals("")) && (fileGroup == null)) || ((fileGroup != null) && (grp.length() < fileGroup.length()) && (fileGroup.startsWith(grp))
							&& (fileGroup.substring(grp.length() + 1).indexOf("/") == -1) && (!file.group.equals("trs"))))
					{
						matches.add(file);
					}
				}
			}
			list = (Data[])matches.toArray(new Data[matches.size()]);
		}

		return list;
	}

	@Override
	protected final InputStream openInputStream() {
		return isResolved() ? this.target.openInputStream() : null;
	}

	@Override
	protected final OutputStream openOutputStream() {
		return isResolved() ? this.target.openOutputStream() : null;
	}

	@Override
	protected final OperationResult copyTo(DataTask ul, Data target) {
		return isResolved() ? this.target.copyTo(ul, target) : OperationResult.withStatus(ErrorCode.UNAVAILABLE);
	}

	@Override
	public final OperationResult moveTo(DataTask ul, Data target) {
		return isResolved() ? this.target.moveTo(ul, target) : ul.getResult().setStatus(ErrorCode.UNAVAILABLE);
	}

	@Override
	public final OperationResult mkdir() {
		return isResolved() ? this.target.mkdir() : OperationResult.withStatus(ErrorCode.UNAVAILABLE);
	}

	@Override
	public final OperationResult delete() {
		return isResolved() ? this.target.delete() : OperationResult.withStatus(ErrorCode.UNAVAILABLE);
	}

	@Override
	public final Data getParent() {
		// An unresolved entry's parent is the virtual device root.
		return isResolved() ? this.target.getParent() : VirtualRootsProvider.getDeviceRoot();
	}

	public final Data resolveTarget()
	{
		// Unlike isResolved, this looks the target up again on every call, also for paths not
		// starting with '/', and may return null.
		resolve();
		return this.target;
	}

	@Override
	public final long getLastModified() {
		return isResolved() ? this.target.getLastModified() : 0L;
	}

	@Override
	public final long getLastAccessed() {
		return isResolved() ? this.target.getLastAccessed() : 0L;
	}

	@Override
	public final boolean isWritable() {
		return isResolved() ? this.target.isWritable() : false;
	}

	@Override
	public final int getRelation(Data other) {
		int type;
		// Only the "trash" entry has its own rule; every other entry uses the base class.
		if (this.path.equals("trash"))
		{
			// A null other, or a non-reference that does not exist, gives 2. Otherwise a full path
			// of "device" or "trash" gives 4, and anything else gives -1.
			if ((other == null) || ((!(other instanceof ReferenceFile)) && (!other.exists()))) {
				type = 2;
			}
			else
			{
				String path = other.getFullPath();

				type = (path.equals("device")) || (path.equals("trash")) ? 4 : -1;
			}
		}
		else type = super.getRelation(other);

		return type;
	}
	public ReferenceFile(String path, String name) {
		this(path, name, null);
	}

	public ReferenceFile(String path, String name, String icon) {
		super(FileKind.REFERENCE);
		init(path, name, icon, null, null);
	}
	
	public ReferenceFile(String path, String name, String group, Action handler) {
		super(FileKind.REFERENCE);
		init(path, name, null, group, handler);
	}

	private void init(String path, String name, String icon, String group, Action handler) {
		// Example: "@x.device" is kept as key and shown as the string resource named "device",
		// looked up in the app's package.
		this.key = path;
		// Names starting with "@x." refer to a string resource
		this.name = path.startsWith("@x.") ? DataProvider.appContext.getString(DataProvider.appContext.getResources().getIdentifier(path.substring(3), "string", DataProvider.appContext.getPackageName())) : path;
		// The arguments are taken crosswise: the first becomes name and key, and the second is
		// stored as path.
		this.path = name;
		this.icon = icon;

		this.mimeType = "xfile/reference";
		// A '/' path starts as resolved but unchecked, so the first isResolved call looks it up.
		// Any other path stays unresolved and is marked checked here.
		this.resolved = name.startsWith("/");

		if (!this.resolved) {
			this.checked = true;
		}

		if ((!this.resolved) && (group == null)) {
			// Group and handler come from the root with the same path. With several matches the
			// last one wins; with none, both stay null.
			for (ReferenceFile ref : DataProvider.getRootList()) {
				if (name.equals(ref.path)) {
					this.group = ref.group;
					this.handler = ref.handler;
				}
			}
		} else {
			// Resolved paths and callers that pass a group use the given values, which may be
			// null.
			this.group = group;
			this.handler = handler;
		}
	}

	@Override
	public final Bundle toBundle()
	{
		Bundle bundle = new Bundle();

		bundle.putBoolean("ref", true);
		bundle.putString("name", getName());
		// Stores the target's full path when resolved, else the stored path; group, icon and
		// handler are not written.
		bundle.putString("reference", getFullPath());
		bundle.putBoolean("cut", this.cut);
		bundle.putBoolean("selected", this.selected);

		return bundle;
	}
}
