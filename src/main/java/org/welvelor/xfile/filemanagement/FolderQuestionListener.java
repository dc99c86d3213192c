package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.FileChooserCallback2;

final class FolderQuestionListener implements FileChooserCallback2 {

	final ShowFolderWindowRunnable parent;

	FolderQuestionListener(ShowFolderWindowRunnable runnable) {
		super();
		parent = runnable;
	}

	public final void onResult(int result) {
		if (result == 3) {
			parent.parent.task.overwriteAll = false;
			parent.parent.task.busy = false;
		}
	}
}
