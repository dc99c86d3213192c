package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

public final class CopyOptions {
	public final boolean overwrite;
	public final boolean applyToAll;
	public final Data pendingItem;

	public CopyOptions(boolean overwrite, boolean applyToAll) {
		super();
		this.pendingItem = null;
		this.overwrite = overwrite;
		this.applyToAll = applyToAll;
	}
}
