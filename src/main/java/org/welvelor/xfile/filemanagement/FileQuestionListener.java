/*
 * Result callback for the file question window. On result code 3 it sets the task's conflictAction
 * to 5 and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.ResultCodeCallback;

final class FileQuestionListener implements ResultCodeCallback {

	final ShowFileWindowRunnable parent;

	FileQuestionListener(ShowFileWindowRunnable runnable) {
		super();
		parent = runnable;
	}

	public final void onResult(int result) {
		if (result == 3) {
			parent.parent.task.conflictAction = 5;
			parent.parent.task.busy = false;
		}
	}
}
