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

	/** Options that hold an entry's own state, as kept for a revert. */
	public CopyOptions(boolean overwrite, boolean applyToAll, Data pendingItem) {
		super();
		this.pendingItem = pendingItem;
		this.overwrite = overwrite;
		this.applyToAll = applyToAll;
	}
}
