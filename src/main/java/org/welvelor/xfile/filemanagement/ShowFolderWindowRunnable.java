/*
 * Opens the folder question window on top of the task's current message window, with a
 * FolderQuestionListener receiving its result code.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.MessageWindow;

final class ShowFolderWindowRunnable implements Runnable {

	final FolderOverrideRunnable parent;
	final MessageWindow window;

	ShowFolderWindowRunnable(FolderOverrideRunnable runnable, MessageWindow messageWindow) {
		super();
		parent = runnable;
		window = messageWindow;
	}

	public final void run() {
		parent.task.messageWindow.openWindowWithCallback(window, new FolderQuestionListener(this));
	}

}
