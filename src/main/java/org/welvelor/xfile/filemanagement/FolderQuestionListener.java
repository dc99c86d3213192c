/*
 * Result callback for the folder question window. On result code 3 it sets overwriteAll to false
 * and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.ResultCodeCallback;

final class FolderQuestionListener implements ResultCodeCallback {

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
