package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.FileChooserCallback2;

final class FileQuestionListener implements FileChooserCallback2 {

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
